// Stand-in for the Minecraft 1.20.1 API (SkinManager), written for this mod only.
package net.minecraft.client.resources;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;
import com.mojang.authlib.properties.Property;
import net.minecraft.resources.ResourceLocation;

/** No downloads: skin information comes from the profile's own "textures" property. */
public class SkinManager {
    /** getInsecureSkinLocation: the profile's default skin texture. */
    public ResourceLocation m_240306_(GameProfile profile) {
        // Always a default skin; the real method returns the downloaded skin whenever the
        // profile's texture information names one.
        String model = profile.getId() == null ? "default" : DefaultPlayerSkin.m_118629_(profile.getId());
        String path = "slim".equals(model) ? "textures/entity/player/slim/alex.png" : "textures/entity/player/wide/steve.png";
        return new ResourceLocation("minecraft", path);
    }

    /** getInsecureSkinInformation: decodes the base64 JSON of the "textures" property. */
    public Map<MinecraftProfileTexture.Type, MinecraftProfileTexture> m_118815_(GameProfile profile) {
        Map<MinecraftProfileTexture.Type, MinecraftProfileTexture> result = new HashMap<>();
        for (Property property : profile.getProperties().get("textures")) {
            try {
                String json = new String(Base64.getDecoder().decode(property.getValue()), StandardCharsets.UTF_8);
                JsonObject textures = JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("textures");
                if (textures == null) {
                    continue;
                }
                for (MinecraftProfileTexture.Type type : MinecraftProfileTexture.Type.values()) {
                    JsonObject entry = textures.getAsJsonObject(type.name());
                    if (entry == null) {
                        continue;
                    }
                    Map<String, String> metadata = new HashMap<>();
                    JsonObject meta = entry.getAsJsonObject("metadata");
                    if (meta != null) {
                        for (Map.Entry<String, JsonElement> e : meta.entrySet()) {
                            metadata.put(e.getKey(), e.getValue().getAsString());
                        }
                    }
                    // Only the metadata is kept and the entry's url is not read, while the real
                    // session service builds each texture with its url.
                    result.put(type, new MinecraftProfileTexture(metadata));
                }
            } catch (RuntimeException ignored) {
                // An unreadable property gives no textures, as in the real client.
            }
        }
        return result;
    }
}
