/*
 * Registers one creative tab under the mekoverclock namespace. Its icon is the overclock upgrade
 * and its contents are the three items from OverclockItems. The icon and contents lambdas read the
 * RegistryObjects only when they are invoked, not when this class loads.
 */
package icu.kudikan.mekoverclock.common.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class OverclockCreativeTabs {

    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "mekoverclock");

    public static final RegistryObject<CreativeModeTab> TAB = TABS.register("overclock_upgrades", () ->
            CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.mekoverclock.overclock_upgrades"))
                    .m_257737_(() -> new ItemStack(OverclockItems.OVERCLOCK_UPGRADE.get()))
                    .m_257501_((parameters, output) -> {
                        // Entries appear in the tab in the order of these three calls.
                        output.m_246342_(new ItemStack(OverclockItems.OVERCLOCK_UPGRADE.get()));
                        output.m_246342_(new ItemStack(OverclockItems.LOSSLESS_OVERCLOCK_UPGRADE.get()));
                        output.m_246342_(new ItemStack(OverclockItems.COMPRESSION_CORE.get()));
                    })
                    .m_257652_());

    private OverclockCreativeTabs() {
    }
}
