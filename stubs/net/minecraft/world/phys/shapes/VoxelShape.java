// Stand-in for the Minecraft 1.20.1 API (VoxelShape), written for this mod only.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.world.phys.AABB;

public class VoxelShape {
    // Boxes in block-local coordinates (a full block is 0..1 on each axis).
    final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    /** Host-internal: the boxes of this shape. */
    public List<AABB> toAabbs() {
        return boxes;
    }

    /** isEmpty */
    public boolean m_83281_() {
        return boxes.isEmpty();
    }
}
