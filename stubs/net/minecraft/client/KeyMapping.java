// Stand-in for the Minecraft 1.20.1 API (KeyMapping), written for this mod only.
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private final int defaultKey;
    private boolean down;

    public KeyMapping(String name, int defaultKey, String category) {
        this.name = name;
        this.defaultKey = defaultKey;
    }

    public String getName() {
        return name;
    }

    public boolean isDown() {
        return down;
    }

    public void setDown(boolean down) {
        this.down = down;
    }
}
