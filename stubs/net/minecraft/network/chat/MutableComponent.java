// Stand-in for the Minecraft 1.20.1 API (MutableComponent), written for this mod only.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String literal;
    private final String key;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    MutableComponent(String literal, String key) {
        this.literal = literal;
        this.key = key;
    }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent m_130946_(String text) {
        return m_7220_(Component.m_237113_(text));
    }

    public MutableComponent m_6270_(Style style) {
        this.style = style;
        return this;
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        return m_6270_(style.m_131157_(format));
    }

    @Override
    public Style m_7383_() {
        return style;
    }

    @Override
    public List<Component> m_7360_() {
        return siblings;
    }

    @Override
    public String ownString() {
        if (literal != null) return literal;
        String text = Translations.lookup(key);
        return text == null ? key : text;
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(ownString());
        for (Component sibling : siblings) sb.append(sibling.getString());
        return sb.toString();
    }

    // en_us.json of every namespace named in a key, loaded from the classpath on first use. No
    // translation here takes arguments (Component offers translatable without them only).
    static final class Translations {
        private static final Map<String, Map<String, String>> BY_NAMESPACE = new HashMap<>();

        /**
         * Only en_us.json files are read here, one per namespace that appears as a dot-separated
         * part of the key, then minecraft. The game instead merges the lang files of every loaded
         * namespace for the selected language. So a key whose text sits under a namespace not
         * named in the key is found in the game but not here.
         */
        static String lookup(String key) {
            List<String> namespaces = new ArrayList<>(Arrays.asList(key.split("\\.")));
            namespaces.add("minecraft");
            for (String ns : namespaces) {
                String value = load(ns).get(key);
                if (value != null) return value;
            }
            return null;
        }

        private static Map<String, String> load(String namespace) {
            return BY_NAMESPACE.computeIfAbsent(namespace, ns -> {
                Map<String, String> map = new HashMap<>();
                if (!ns.matches("[a-z0-9_.-]+")) return map;
                ClassLoader loader = Thread.currentThread().getContextClassLoader();
                if (loader == null) loader = MutableComponent.class.getClassLoader();
                try (InputStream in = loader.getResourceAsStream("assets/" + ns + "/lang/en_us.json")) {
                    if (in != null) {
                        JsonObject json = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
                        json.entrySet().forEach(e -> map.put(e.getKey(), e.getValue().getAsString()));
                    }
                } catch (Exception e) {
                    throw new IllegalStateException("Bad language file for " + ns, e);
                }
                return map;
            });
        }
    }
}
