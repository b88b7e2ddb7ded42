package mekanism.common.util;

import java.util.EnumMap;
import java.util.Map;

import mekanism.api.Upgrade;
import mekanism.common.item.ItemUpgrade;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Stand-in for Mekanism's UpgradeUtils: the upgrade item of each upgrade. */
public final class UpgradeUtils {
    /**
     * These items are never registered, unlike Mekanism, which hands out its registered upgrade
     * items.
     */
    private static final Map<Upgrade, ItemUpgrade> ITEMS = new EnumMap<>(Upgrade.class);

    static {
        for (Upgrade upgrade : Upgrade.values()) {
            ITEMS.put(upgrade, new ItemUpgrade(upgrade, new Item.Properties()));
        }
    }

    private UpgradeUtils() {
    }

    public static ItemStack getStack(Upgrade upgrade) {
        return new ItemStack(ITEMS.get(upgrade));
    }
}
