// Stand-in for the authlib API (MinecraftProfileTexture), written for this mod only.
package com.mojang.authlib.minecraft;

import java.util.Map;

public class MinecraftProfileTexture {
    public enum Type { SKIN }

    private final Map<String, String> metadata;

    public MinecraftProfileTexture(Map<String, String> metadata) {
        this.metadata = metadata;
    }

    public String getMetadata(String key) {
        return metadata == null ? null : metadata.get(key);
    }
}
