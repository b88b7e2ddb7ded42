package net.minecraft.network.chat;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for Minecraft's Component: a translatable key with arguments, or a literal. As in the game, the text of
 * a key comes from {@code assets/<namespace>/lang/en_us.json} on the class path, and a missing key shows itself.
 */
public final class Component {
    private static final Map<String, Map<?, ?>> LANG = new HashMap<>();

    private final String key;
    private final Object[] args;
    private final boolean literal;

    private Component(String key, Object[] args, boolean literal) {
        this.key = key;
        this.args = args;
        this.literal = literal;
    }

    /** translatable */
    public static Component m_237115_(String key) {
        return new Component(key, new Object[0], false);
    }

    /** translatable, with arguments */
    public static Component m_237110_(String key, Object... args) {
        return new Component(key, args, false);
    }

    public static Component literal(String text) {
        return new Component(text, new Object[0], true);
    }

    public String getKey() {
        return key;
    }

    public String getString() {
        if (literal) {
            return key;
        }
        String[] parts = key.split("\\.");
        // The key is looked up only in the lang file of its second dot segment, so
        // "item.mymod.gem" reads mymod's file, whereas Minecraft merges the files of every loaded
        // namespace into one table.
        Map<?, ?> lang = parts.length < 2 ? Map.of() : lang(parts[1]);
        Object text = lang.get(key);
        if (text == null) {
            return key;
        }
        Object[] shown = Arrays.stream(args).map(arg -> arg instanceof Component c ? c.getString() : arg).toArray();
        return String.format(Locale.ROOT, text.toString(), shown);
    }

    private static synchronized Map<?, ?> lang(String namespace) {
        return LANG.computeIfAbsent(namespace, ns -> {
            InputStream in = Component.class.getClassLoader().getResourceAsStream("assets/" + ns + "/lang/en_us.json");
            if (in == null) {
                return Map.of();
            }
            try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new Gson().fromJson(reader, Map.class);
            } catch (java.io.IOException exception) {
                throw new IllegalStateException(exception);
            }
        });
    }

    @Override
    public String toString() {
        return getString();
    }
}
