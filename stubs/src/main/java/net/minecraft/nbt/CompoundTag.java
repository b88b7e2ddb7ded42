package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's CompoundTag, holding the int values the callers store. */
public class CompoundTag {
    private final Map<String, Integer> ints = new HashMap<>();

    /** putInt */
    public void m_128405_(String key, int value) {
        ints.put(key, value);
    }

    /** getInt: 0 when absent */
    public int m_128451_(String key) {
        return ints.getOrDefault(key, 0);
    }
}
