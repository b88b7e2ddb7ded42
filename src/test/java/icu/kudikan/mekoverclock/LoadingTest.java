/*
 * Checks what mod construction leaves behind: the mixins applying, one network channel and a
 * single parallelism provider, the error raised when Mekanism is absent, and the three items with
 * their properties, translations and art. It also checks the creative tab's contents, the tooltips
 * and the provider's answer. Registration has already happened in HostTest's static block, so most
 * tests only read registries. constructionRegistersChannelAndProviderOnce constructs the mod a
 * second time to check that nothing is duplicated.
 */
package icu.kudikan.mekoverclock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import icu.kudikan.mekoverclock.api.OverclockParallelismProvider;
import icu.kudikan.mekoverclock.api.OverclockType;
import icu.kudikan.mekoverclock.common.item.OverclockUpgradeItem;
import icu.kudikan.mekoverclock.common.registry.OverclockCreativeTabs;
import icu.kudikan.mekoverclock.common.registry.OverclockItems;
import icu.kudikan.parallelapi.ParallelismProvider;
import icu.kudikan.parallelapi.ParallelismRegistry;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mekanism.api.Upgrade;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.MixinEnvironment;

class LoadingTest extends HostTest {

    @Test
    void everyMixinOfTheConfigApplies() {
        // Force-loads every target class; a hook that misses its target throws (defaultRequire 1).
        MixinEnvironment.getCurrentEnvironment().audit();
    }

    @Test
    void constructionRegistersChannelAndProviderOnce() {
        // The channel from the initial load must carry exactly one message type, and that type
        // must be named RemoveUpgrade.
        assertEquals(List.of("RemoveUpgrade"), NetworkRegistry.channels()
                .get(new ResourceLocation("mekoverclock", "upgrades")).messages().keySet().stream()
                .map(Class::getSimpleName).toList());
        // Constructs the mod a second time on a fresh bus. If construction appended the provider
        // again, the frequency below would be 2.
        FMLJavaModLoadingContext.begin(IEventBus.create());
        new MekOverclock();
        assertEquals(1, Collections.frequency(ParallelismRegistry.getProviders(), OverclockParallelismProvider.PROVIDER));
    }

    @Test
    void constructionFailsNamingTheModWithoutMekanism() throws Exception {
        String modClass = MekOverclock.class.getName();
        ClassLoader withoutMekanism = new ClassLoader(ClassLoader.getSystemClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // Hides one Mekanism class from everything this loader resolves, to mimic a game
                // without Mekanism.
                if (name.equals("mekanism.common.tile.component.TileComponentUpgrade")) {
                    throw new ClassNotFoundException(name);
                }
                // Parent-first delegation would load MekOverclock from the system loader, where
                // Mekanism is visible. So the mod class alone is defined here from its own bytes,
                // and its references then resolve through this loader.
                if (!name.equals(modClass)) {
                    return super.loadClass(name, resolve);
                }
                try (InputStream in = getResourceAsStream(modClass.replace('.', '/') + ".class")) {
                    byte[] bytes = in.readAllBytes();
                    return defineClass(name, bytes, 0, bytes.length);
                } catch (java.io.IOException exception) {
                    throw new ClassNotFoundException(name, exception);
                }
            }
        };
        // Reflection wraps the constructor's exception in InvocationTargetException. Its cause
        // must be an IllegalStateException whose message names the mod id.
        InvocationTargetException thrown = assertThrows(InvocationTargetException.class,
                () -> withoutMekanism.loadClass(modClass).getConstructor().newInstance());
        assertInstanceOf(IllegalStateException.class, thrown.getCause());
        assertTrue(thrown.getCause().getMessage().contains("mekoverclock"));
    }

    @Test
    void itemsAreRegisteredWithTheirPropertiesNamesAndArt() {
        // Parallel arrays: index i gives each item's registry name and its expected rarity, so the
        // compression core is the EPIC one.
        String[] names = {"overclock_upgrade", "lossless_overclock_upgrade", "compression_core"};
        Rarity[] rarities = {Rarity.RARE, Rarity.RARE, Rarity.EPIC};
        for (int i = 0; i < names.length; i++) {
            Item item = BuiltInRegistries.ITEM.entries().get(new ResourceLocation("mekoverclock", names[i]));
            assertEquals(16, item.getMaxStackSize());
            assertEquals(rarities[i], item.getRarity());
            // A missing translation makes getString return the key itself, so inequality proves
            // that a language entry exists.
            assertNotEquals("item.mekoverclock." + names[i],
                    Component.m_237115_("item.mekoverclock." + names[i]).getString());
            ClassLoader loader = getClass().getClassLoader();
            // The model JSON and the texture PNG are looked up on the test classpath under the
            // item's name.
            assertNotNull(loader.getResource("assets/mekoverclock/models/item/" + names[i] + ".json"));
            assertNotNull(loader.getResource("assets/mekoverclock/textures/item/" + names[i] + ".png"));
        }
        OverclockUpgradeItem lossless = OverclockItems.LOSSLESS_OVERCLOCK_UPGRADE.get();
        assertEquals(OverclockType.LOSSLESS, lossless.getOverclockType());
        // For Mekanism, the lossless item reports SPEED as its upgrade type.
        assertEquals(Upgrade.SPEED, lossless.getUpgradeType(new ItemStack(lossless)));
    }

    @Test
    void creativeTabListsTheThreeItems() {
        CreativeModeTab tab = OverclockCreativeTabs.TAB.get();
        assertSame(tab, BuiltInRegistries.CREATIVE_MODE_TAB.entries()
                .get(new ResourceLocation("mekoverclock", "overclock_upgrades")));
        assertEquals("Overclock Upgrades", tab.getDisplayName().getString());
        assertSame(OverclockItems.OVERCLOCK_UPGRADE.get(), tab.getIconItem().m_41720_());
        // The order matters: overclock, lossless, then the compression core.
        assertEquals(List.of(OverclockItems.OVERCLOCK_UPGRADE.get(), OverclockItems.LOSSLESS_OVERCLOCK_UPGRADE.get(),
                OverclockItems.COMPRESSION_CORE.get()), tab.getDisplayItems().stream().map(ItemStack::m_41720_).toList());
    }

    @Test
    void tooltipShowsDescriptionParallelMaxAndInstallHint() {
        List<Component> tooltip = new ArrayList<>();
        OverclockItems.OVERCLOCK_UPGRADE.get().m_7373_(ItemStack.EMPTY, LEVEL, tooltip, null);
        // The tooltip must list description, parallel, max and install lines, in that order. Index
        // 2 is the max line, which must mention the cap of 16.
        assertEquals(List.of("tooltip.mekoverclock.overclock", "tooltip.mekoverclock.parallel",
                "tooltip.mekoverclock.max", "tooltip.mekoverclock.install"), tooltip.stream().map(Component::getKey).toList());
        tooltip.forEach(line -> assertNotEquals(line.getKey(), line.getString()));
        assertTrue(tooltip.get(2).getString().contains("16"));
        tooltip.clear();
        OverclockItems.LOSSLESS_OVERCLOCK_UPGRADE.get().m_7373_(ItemStack.EMPTY, LEVEL, tooltip, null);
        // Only the first line changes for the lossless item: it uses that type's own description
        // key.
        assertEquals("tooltip.mekoverclock.lossless", tooltip.get(0).getKey());
    }

    @Test
    void parallelismProviderAnswersOneForAnyBlockEntity() {
        ParallelismProvider provider = OverclockParallelismProvider.PROVIDER;
        assertTrue(ParallelismRegistry.getProviders().contains(provider));
        // The answer is one even with 16 modules of each type installed.
        assertEquals(BigInteger.ONE, provider.getMultiplier(installed(speedMachine(), 16, 16)).value());
    }
}
