package mekanism.common.item.interfaces;

import mekanism.api.Upgrade;

import net.minecraft.world.item.ItemStack;

/** Stand-in for Mekanism's IUpgradeItem: an item that installs as an upgrade. */
public interface IUpgradeItem {
    Upgrade getUpgradeType(ItemStack stack);
}
