package mekanism.api;

import net.minecraft.network.chat.Component;

/** Stand-in for Mekanism's Upgrade: the upgrade kinds the mod touches, with their name, description and limit. */
public enum Upgrade {
    SPEED("Speed", "Increases the speed of the machine.", 8),
    ENERGY("Energy", "Increases the energy efficiency and capacity of the machine.", 8),
    STONE_GENERATOR("Stone Generator", "Generates cobblestone from water and lava.", 1),
    ANCHOR("Anchor", "Keeps the chunk of the machine loaded.", 1);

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
