/*
 * Sets up the mod when Forge constructs it. The network is registered first, then construction
 * stops unless Mekanism's upgrade component class can be found. The overclock parallelism provider
 * is then added to the shared registry once, and the item and creative tab deferred registers are
 * bound to the mod event bus.
 */
package icu.kudikan.mekoverclock;

import icu.kudikan.mekoverclock.api.OverclockParallelismProvider;
import icu.kudikan.mekoverclock.common.registry.OverclockCreativeTabs;
import icu.kudikan.mekoverclock.common.registry.OverclockItems;
import icu.kudikan.mekoverclock.network.OverclockNetwork;
import icu.kudikan.parallelapi.ParallelismRegistry;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/** Registers Mekanism-only overclock upgrade modules. */
@Mod(MekOverclock.MOD_ID)
public final class MekOverclock {
    public static final String MOD_ID = "mekoverclock";

    /**
     * Guards registerParallelProvider so the provider reaches ParallelismRegistry at most once,
     * even if the constructor runs again.
     */
    private static boolean parallelProviderRegistered;

    public MekOverclock() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        OverclockNetwork.register();
        verifyUpgradeComponentHook();
        registerParallelProvider();
        OverclockItems.ITEMS.register(modBus);
        OverclockCreativeTabs.TABS.register(modBus);
    }

    private static void verifyUpgradeComponentHook() {
        try {
            // Passing false checks that the class can be found without running its static
            // initializer.
            Class.forName("mekanism.common.tile.component.TileComponentUpgrade", false,
                    MekOverclock.class.getClassLoader());
        } catch (ClassNotFoundException exception) {
            // Rethrowing as IllegalStateException stops mod construction with a message naming
            // this mod.
            throw new IllegalStateException("Mekanism TileComponentUpgrade is required by " + MOD_ID, exception);
        }
    }

    private static synchronized void registerParallelProvider() {
        if (parallelProviderRegistered) {
            return;
        }
        ParallelismRegistry.registerProvider(OverclockParallelismProvider.PROVIDER);
        parallelProviderRegistered = true;
    }
}
