/*
 * Declares the mod's three items through a deferred Item register and maps between upgrade items
 * and OverclockType. typeOf compares a stack's item by identity against the two upgrade entries,
 * and item goes the other way. Both call get on the RegistryObjects, so they work only after
 * registration has filled those entries.
 */
package icu.kudikan.mekoverclock.common.registry;

import icu.kudikan.mekoverclock.api.OverclockType;
import icu.kudikan.mekoverclock.common.item.OverclockUpgradeItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

import org.jetbrains.annotations.Nullable;

public final class OverclockItems {

    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.f_256913_, "mekoverclock");

    public static final RegistryObject<OverclockUpgradeItem> OVERCLOCK_UPGRADE = ITEMS.register("overclock_upgrade",
            () -> new OverclockUpgradeItem(OverclockType.OVERCLOCK, new Item.Properties()));
    public static final RegistryObject<OverclockUpgradeItem> LOSSLESS_OVERCLOCK_UPGRADE = ITEMS.register("lossless_overclock_upgrade",
            () -> new OverclockUpgradeItem(OverclockType.LOSSLESS, new Item.Properties()));
    /**
     * The compression core is a plain Item with no behaviour of its own here, and typeOf never
     * maps it to a type.
     */
    public static final RegistryObject<Item> COMPRESSION_CORE = ITEMS.register("compression_core",
            () -> new Item(new Item.Properties().m_41487_(16).m_41497_(Rarity.EPIC)));

    private OverclockItems() {
    }

    @Nullable
    public static OverclockType typeOf(ItemStack stack) {
        // A stack for which m_41619_ is true gives null before any item comparison.
        if (stack.m_41619_()) {
            return null;
        }
        if (stack.m_41720_() == OVERCLOCK_UPGRADE.get()) {
            return OverclockType.OVERCLOCK;
        }
        if (stack.m_41720_() == LOSSLESS_OVERCLOCK_UPGRADE.get()) {
            return OverclockType.LOSSLESS;
        }
        // Null also covers the compression core and every unrelated item.
        return null;
    }

    public static Item item(OverclockType type) {
        // Any constant other than OVERCLOCK gives the lossless item, including constants added to
        // OverclockType later.
        return type == OverclockType.OVERCLOCK ? OVERCLOCK_UPGRADE.get() : LOSSLESS_OVERCLOCK_UPGRADE.get();
    }
}
