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
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    MutableComponent(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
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
        return literal != null ? literal : Translations.format(key, args);
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(ownString());
        for (Component sibling : siblings) sb.append(sibling.getString());
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o == this || o instanceof MutableComponent c && Objects.equals(c.literal, literal)
                && Objects.equals(c.key, key) && Arrays.equals(c.args, args)
                && c.style.equals(style) && c.siblings.equals(siblings);
    }

    @Override
    public int hashCode() {
        return Objects.hash(literal, key, Arrays.hashCode(args), style, siblings);
    }

    // en_us.json of every namespace named in a key, loaded from the classpath on first use.
    static final class Translations {
        private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%])");
        private static final Map<String, Map<String, String>> BY_NAMESPACE = new HashMap<>();

        static String format(String key, Object[] args) {
            String pattern = lookup(key);
            if (pattern == null) return key;
            Matcher m = ARG.matcher(pattern);
            StringBuilder sb = new StringBuilder();
            int next = 0;
            int last = 0;
            while (m.find()) {
                sb.append(pattern, last, m.start());
                last = m.end();
                if (m.group(2).equals("%")) {
                    sb.append('%');
                    continue;
                }
                int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                if (index >= 0 && index < args.length) {
                    Object arg = args[index];
                    sb.append(arg instanceof Component c ? c.getString() : String.valueOf(arg));
                }
            }
            return sb.append(pattern.substring(last)).toString();
        }

        private static String lookup(String key) {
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
