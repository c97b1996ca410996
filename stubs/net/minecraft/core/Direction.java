// Stand-in for the Minecraft 1.20.1 API (Direction), written for this mod only.
package net.minecraft.core;

import java.util.Locale;

public enum Direction {
    DOWN(0, 1, -1, "down", Axis.Y, new Vec3i(0, -1, 0)),
    UP(1, 0, -1, "up", Axis.Y, new Vec3i(0, 1, 0)),
    NORTH(2, 3, 2, "north", Axis.Z, new Vec3i(0, 0, -1)),
    SOUTH(3, 2, 0, "south", Axis.Z, new Vec3i(0, 0, 1)),
    WEST(4, 5, 1, "west", Axis.X, new Vec3i(-1, 0, 0)),
    EAST(5, 4, 3, "east", Axis.X, new Vec3i(1, 0, 0));

    private final int data3d;
    private final int oppositeIndex;
    private final int data2d;
    private final String name;
    private final Axis axis;
    private final Vec3i normal;

    Direction(int data3d, int oppositeIndex, int data2d, String name, Axis axis, Vec3i normal) {
        this.data3d = data3d;
        this.oppositeIndex = oppositeIndex;
        this.data2d = data2d;
        this.name = name;
        this.axis = axis;
        this.normal = normal;
    }

    public Direction m_122424_() {
        return values()[oppositeIndex];
    }

    public Direction getOpposite() {
        return m_122424_();
    }

    // getClockWise around Y (horizontal only).
    public Direction m_122427_() {
        return switch (this) {
            case NORTH -> EAST;
            case EAST -> SOUTH;
            case SOUTH -> WEST;
            case WEST -> NORTH;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        };
    }

    public Direction m_122428_() {
        return switch (this) {
            case NORTH -> WEST;
            case WEST -> SOUTH;
            case SOUTH -> EAST;
            case EAST -> NORTH;
            default -> throw new IllegalStateException("Unable to get CCW facing of " + this);
        };
    }

    public int m_122429_() {
        return normal.m_123341_();
    }

    public int getStepX() {
        return m_122429_();
    }

    public int m_122430_() {
        return normal.m_123342_();
    }

    public int m_122431_() {
        return normal.m_123343_();
    }

    public int getStepZ() {
        return m_122431_();
    }

    public String m_122433_() {
        return name;
    }

    public Axis m_122434_() {
        return axis;
    }

    public float m_122435_() {
        return (float) ((data2d & 3) * 90);
    }

    public float toYRot() {
        return m_122435_();
    }

    public Vec3i m_122436_() {
        return normal;
    }

    // getNearest(x, y, z): the direction whose normal best matches the vector.
    public static Direction m_122366_(double x, double y, double z) {
        Direction best = NORTH;
        double bestDot = Float.MIN_VALUE;
        for (Direction d : values()) {
            double dot = x * d.normal.m_123341_() + y * d.normal.m_123342_() + z * d.normal.m_123343_();
            if (dot > bestDot) {
                bestDot = dot;
                best = d;
            }
        }
        return best;
    }

    // byName: null when unknown.
    public static Direction m_122402_(String name) {
        if (name == null) return null;
        String lower = name.toLowerCase(Locale.ROOT);
        for (Direction d : values()) if (d.name.equals(lower)) return d;
        return null;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Axis does not override toString here, so it prints X, Y or Z, whereas the real Axis prints
     * its lowercase name.
     */
    public enum Axis {
        X("x"), Y("y"), Z("z");

        private final String name;

        Axis(String name) {
            this.name = name;
        }
    }
}
