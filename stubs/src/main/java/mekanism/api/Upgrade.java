package mekanism.api;

import net.minecraft.network.chat.Component;

/** Stand-in for Mekanism's Upgrade: the upgrade kinds the mod touches, with their name, description and limit. */
public enum Upgrade {
    /**
     * These are only four of Mekanism's upgrade kinds: the filter and muffling upgrades, among
     * others, do not exist here, so any loop over values() sees fewer kinds than in Mekanism.
     */
    SPEED("Speed", "Makes the machine faster.", 8),
    ENERGY("Energy", "Makes the machine use less energy.", 8),
    STONE_GENERATOR("Stone Generator", "Makes cobblestone.", 1),
    ANCHOR("Anchor", "Keeps the chunk loaded.", 1);

    private final String name;
    private final String description;
    private final int max;

    Upgrade(String name, String description, int max) {
        this.name = name;
        this.description = description;
        this.max = max;
    }

    public Component getDescription() {
        return Component.literal(description);
    }

    public int getMax() {
        return max;
    }

    @Override
    public String toString() {
        return name;
    }
}
