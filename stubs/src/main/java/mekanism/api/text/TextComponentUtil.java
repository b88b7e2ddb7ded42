package mekanism.api.text;

import net.minecraft.network.chat.Component;

/** Stand-in for Mekanism's TextComponentUtil: one component from several parts, shown one after another. */
public final class TextComponentUtil {
    private TextComponentUtil() {
    }

    public static Component build(Object... parts) {
        StringBuilder text = new StringBuilder();
        for (Object part : parts) {
            text.append(part instanceof Component component ? component.getString() : String.valueOf(part));
        }
        return Component.literal(text.toString());
    }
}
