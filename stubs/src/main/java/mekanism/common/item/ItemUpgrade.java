package mekanism.common.item;

import mekanism.api.Upgrade;
import mekanism.common.item.interfaces.IUpgradeItem;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Stand-in for Mekanism's upgrade items. */
public class ItemUpgrade extends Item implements IUpgradeItem {
    private final Upgrade upgrade;

    /**
     * Carries only its upgrade type; Mekanism's item can also install itself into a machine.
     */
    public ItemUpgrade(Upgrade upgrade, Properties properties) {
        super(properties);
        this.upgrade = upgrade;
    }

    @Override
    public Upgrade getUpgradeType(ItemStack stack) {
        return upgrade;
    }
}
