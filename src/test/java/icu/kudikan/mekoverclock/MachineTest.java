/*
 * Drives installed overclock behaviour on real tiles. It covers sneak-use and upgrade-slot
 * installs, removal into the output slot, saving, loading and syncing of counts, tick and energy
 * scaling, parallel operations, which machines qualify, and the public maths. Each test builds
 * fresh tiles through HostTest.machine. The count helper reads a type's count by casting the tile
 * to OverclockMachine. The use helper hands a new player, with the given sneak state, to the
 * item's use-on handler.
 */
package icu.kudikan.mekoverclock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import icu.kudikan.mekoverclock.api.OverclockApi;
import icu.kudikan.mekoverclock.api.OverclockMachine;
import icu.kudikan.mekoverclock.api.OverclockMath;
import icu.kudikan.mekoverclock.api.OverclockType;
import icu.kudikan.mekoverclock.common.NativeOverclockMachine;
import icu.kudikan.mekoverclock.common.OverclockSupport;
import icu.kudikan.mekoverclock.common.OverclockUpgradeComponent;
import icu.kudikan.mekoverclock.common.registry.OverclockItems;

import java.math.BigInteger;
import java.util.List;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.Upgrade;
import mekanism.api.math.FloatingLong;
import mekanism.api.recipes.cache.CachedRecipe;
import mekanism.common.capabilities.energy.MachineEnergyContainer;
import mekanism.common.inventory.container.sync.ISyncableData;
import mekanism.common.inventory.container.sync.SyncableInt;
import mekanism.common.tile.base.TileEntityMekanism;
import mekanism.common.tile.component.TileComponentUpgrade;
import mekanism.common.util.MekanismUtils;
import mekanism.common.util.UpgradeUtils;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class MachineTest extends HostTest {
    /**
     * Throws ClassCastException for any tile that lacks the OverclockMachine interface.
     */
    private static int count(TileEntityMekanism tile, OverclockType type) {
        return ((OverclockMachine) tile).getOverclockUpgradeCount(type);
    }

    /**
     * A new player is made on each call, and its sneak state is set before the item is used.
     */
    private static InteractionResult use(Level level, boolean sneaking, TileEntityMekanism tile, ItemStack stack) {
        Player player = new Player(level);
        player.setShiftKeyDown(sneaking);
        return stack.m_41720_().m_6225_(new UseOnContext(level, player, tile.m_58899_(), stack));
    }

    private static ItemStack overclockItems(int count) {
        return new ItemStack(OverclockItems.OVERCLOCK_UPGRADE.get(), count);
    }

    @Test
    void sneakUseInstallsWhatFitsOnFactoriesAndSpeedMachines() {
        TileEntityMekanism factory = machine("factory", "mekanism:factory", Upgrade.SPEED, Upgrade.ENERGY);
        for (TileEntityMekanism tile : List.of(factory, speedMachine())) {
            ItemStack stack = overclockItems(16);
            // With 4 already installed and a cap of 16, only 12 of the 16 items fit, so 4 stay in
            // the stack.
            OverclockApi.install(tile, OverclockType.OVERCLOCK, 4);
            assertEquals(InteractionResult.CONSUME, use(LEVEL, true, tile, stack));
            assertEquals(16, count(tile, OverclockType.OVERCLOCK));
            assertEquals(4, stack.m_41613_());
            // Once the machine is full, a second use fails and takes nothing.
            assertEquals(InteractionResult.FAIL, use(LEVEL, true, tile, stack));
            assertEquals(4, stack.m_41613_());
        }
    }

    @Test
    void useNeedsASneakingPlayerASupportedMachineAndTheServer() {
        TileEntityMekanism tile = speedMachine();
        ItemStack stack = overclockItems(3);
        // Three PASS cases that take nothing: the player is not sneaking, there is no player, or
        // the chest does not support SPEED.
        assertEquals(InteractionResult.PASS, use(LEVEL, false, tile, stack));
        assertEquals(InteractionResult.PASS, stack.m_41720_().m_6225_(new UseOnContext(LEVEL, null, tile.m_58899_(), stack)));
        assertEquals(InteractionResult.PASS, use(LEVEL, true, machine("machine", "mekanism:chest", Upgrade.ENERGY), stack));
        Level client = new Level(true);
        client.setBlockEntity(tile);
        // On a client level the use reports SUCCESS but installs nothing and keeps all 3 items.
        assertEquals(InteractionResult.SUCCESS, use(client, true, tile, stack));
        assertEquals(0, count(tile, OverclockType.OVERCLOCK));
        assertEquals(3, stack.m_41613_());
    }

    @Test
    void upgradeSlotInstallsAfterTheDelayInsteadOfMekanismsTick() {
        TileEntityMekanism tile = speedMachine();
        TileComponentUpgrade component = tile.getComponent();
        component.getUpgradeSlot().setStack(overclockItems(20));
        for (int tick = 0; tick < 20; tick++) {
            component.tickServer();
        }
        // For the first 20 ticks nothing is installed. The 21st tick installs 16 of the 20 items
        // and leaves 4.
        assertEquals(0, count(tile, OverclockType.OVERCLOCK));
        component.tickServer();
        assertEquals(16, count(tile, OverclockType.OVERCLOCK));
        assertEquals(4, component.getUpgradeSlot().getStack().m_41613_());
        // SPEED stays 0, so Mekanism's own slot handling did not take the overclock items as speed
        // upgrades.
        assertEquals(0, component.getUpgrades(Upgrade.SPEED));
        // At the maximum the item waits in the slot.
        for (int tick = 0; tick < 30; tick++) {
            component.tickServer();
        }
        assertEquals(4, component.getUpgradeSlot().getStack().m_41613_());
    }

    @Test
    void upgradeSlotOfAMachineWithoutSupportPassesTheItemToTheOutput() {
        TileComponentUpgrade component = machine("generator", "mekanism:gas_burning_generator", Upgrade.SPEED).getComponent();
        // The generator supports SPEED but is not eligible, so its slot takes the items and one
        // tick moves both to the output.
        assertTrue(component.getUpgradeSlot().insertItem(overclockItems(2), Action.EXECUTE, AutomationType.INTERNAL).m_41619_());
        component.tickServer();
        assertTrue(component.getUpgradeSlot().getStack().m_41619_());
        assertEquals(2, component.getUpgradeOutputSlot().getStack().m_41613_());
    }

    @Test
    void removeMovesOneOrAllIntoTheOutputAsFarAsItFits() {
        TileEntityMekanism tile = installed(speedMachine(), 5, 0);
        TileComponentUpgrade component = tile.getComponent();
        OverclockUpgradeComponent upgrades = (OverclockUpgradeComponent) component;
        // Removing one of 5 leaves 4, puts 1 in the output and marks the tile changed.
        upgrades.mekoverclock$removeUpgrade(OverclockType.OVERCLOCK, false);
        assertEquals(4, count(tile, OverclockType.OVERCLOCK));
        assertEquals(1, component.getUpgradeOutputSlot().getStack().m_41613_());
        assertTrue(tile.isChanged());
        // With 14 already in the output, only 2 more fit to reach 16. Removing all therefore takes
        // 2 and leaves 2 installed.
        component.getUpgradeOutputSlot().setStack(overclockItems(14));
        upgrades.mekoverclock$removeUpgrade(OverclockType.OVERCLOCK, true);
        assertEquals(2, count(tile, OverclockType.OVERCLOCK));
        assertEquals(16, component.getUpgradeOutputSlot().getStack().m_41613_());
        // Nothing installed: nothing moves.
        upgrades.mekoverclock$removeUpgrade(OverclockType.LOSSLESS, true);
        // The output still holds overclock items, because lossless had none to remove.
        assertSame(OverclockItems.OVERCLOCK_UPGRADE.get(), component.getUpgradeOutputSlot().getStack().m_41720_());
    }

    @Test
    void countsAreSavedLoadedAndSynced() {
        TileEntityMekanism tile = installed(speedMachine(), 3, 2);
        CompoundTag saved = new CompoundTag();
        tile.saveAdditional(saved);
        TileEntityMekanism loaded = speedMachine();
        loaded.load(saved);
        assertEquals(3, count(loaded, OverclockType.OVERCLOCK));
        assertEquals(2, count(loaded, OverclockType.LOSSLESS));
        // Each module of either type halves the 200 ticks. 3 + 2 = 5 modules give 200 / 32 = 6.25,
        // which becomes 6.
        assertEquals(6, loaded.getTicksRequired());
        TileEntityMekanism client = speedMachine();
        client.handleUpdateTag(tile.getUpdateTag());
        assertEquals(2, count(client, OverclockType.LOSSLESS));
        // An empty tag resets the counts to 0 rather than keeping the earlier values.
        loaded.load(new CompoundTag());
        assertEquals(0, count(loaded, OverclockType.OVERCLOCK));

        List<ISyncableData> data = tile.getComponent().getSpecificSyncableData();
        // The last two syncable entries hold the overclock and lossless counts, in that order.
        // Setting the last one writes straight through to the lossless count.
        assertEquals(List.of(3, 2), data.subList(data.size() - 2, data.size()).stream()
                .map(value -> ((SyncableInt) value).get()).toList());
        ((SyncableInt) data.get(data.size() - 1)).set(7);
        assertEquals(7, count(tile, OverclockType.LOSSLESS));
        TileEntityMekanism unsupported = machine("machine", "mekanism:chest", Upgrade.ENERGY);
        // An unsupported machine gets no extra entries, only Mekanism's single one.
        assertEquals(1, unsupported.getComponent().getSpecificSyncableData().size());
    }

    @Test
    void modulesDivideTicksAndMultiplyEnergy() {
        TileEntityMekanism tile = installed(speedMachine(), 3, 0);
        MachineEnergyContainer energy = tile.getEnergyContainer();
        // 3 overclock modules give 200 / 8 = 25 ticks, while the native value stays 200. Energy
        // grows 3^3 = 27 times: 10 becomes 270, and 1000 becomes 27000.
        assertEquals(25, tile.getTicksRequired());
        assertEquals(200, ((NativeOverclockMachine) tile).mekoverclock$getNativeTicks());
        assertEquals(FloatingLong.create(270), energy.getEnergyPerTick());
        assertEquals(FloatingLong.create(27000), energy.getMaxEnergy());
        // install adds to the existing count, so this makes 3 overclock and 1 lossless. Ticks
        // become 200 / 16 = 12.5, which becomes 12, and energy becomes 270 × 2 = 540.
        installed(tile, 0, 1);
        assertEquals(12, tile.getTicksRequired());
        assertEquals(FloatingLong.create(540), energy.getEnergyPerTick());
        // This brings both types to 16, and ticks bottom out at 1.
        installed(tile, 13, 15);
        assertEquals(1, tile.getTicksRequired());
        // The chest does not support SPEED, so the install call leaves its ticks and energy at the
        // native values.
        TileEntityMekanism unsupported = installed(machine("machine", "mekanism:chest", Upgrade.ENERGY), 3, 0);
        assertEquals(200, MekanismUtils.getTicks(unsupported, 200));
        assertEquals(FloatingLong.create(10), unsupported.getEnergyContainer().getEnergyPerTick());
    }

    @Test
    void storedEnergyAboveALoweredCapacityIsKept() {
        // 2 overclock modules raise the 1000 capacity to 9000, which lets 5000 be stored.
        TileEntityMekanism tile = installed(speedMachine(), 2, 0);
        MachineEnergyContainer energy = tile.getEnergyContainer();
        energy.setEnergy(FloatingLong.create(5000));
        OverclockApi.remove(tile, OverclockType.OVERCLOCK, 2);
        // After removal, capacity stays at the stored 5000 instead of dropping to 1000. It falls
        // back only once the stored energy is lower and the maximum is updated.
        assertEquals(FloatingLong.create(5000), energy.getMaxEnergy());
        energy.setEnergy(FloatingLong.create(100));
        energy.updateMaxEnergy();
        assertEquals(FloatingLong.create(1000), energy.getMaxEnergy());
    }

    @Test
    void modulesBeyondOneTickRunParallelOperationsAtSplitEnergy() {
        // 10 overclock modules take 200 ticks below one tick.
        TileEntityMekanism tile = installed(speedMachine(), 10, 0);
        MachineEnergyContainer energy = tile.getEnergyContainer();
        energy.setEnergy(energy.getMaxEnergy());
        FloatingLong before = energy.getEnergy();
        CachedRecipe<Object> recipe = new CachedRecipe<>().setEnergyRequirements(energy::getEnergyPerTick, energy);
        // One process call runs 4 operations, yet draws only one energy-per-tick amount in total.
        assertEquals(4, recipe.process());
        assertEquals(energy.getEnergyPerTick(), before.subtract(energy.getEnergy()));

        MachineEnergyContainer plain = machine("machine", "mekanism:chest", Upgrade.ENERGY).getEnergyContainer();
        plain.setEnergy(FloatingLong.create(1000));
        // Without modules, one process call runs one operation and draws 10 from 1000, leaving
        // 990.
        assertEquals(1, new CachedRecipe<>().setEnergyRequirements(plain::getEnergyPerTick, plain).process());
        assertEquals(FloatingLong.create(990), plain.getEnergy());
    }

    @Test
    void speedIsExposedOnlyOnEligibleMachines() {
        // The compression factory is built with only ENERGY, yet it lists SPEED and accepts
        // lossless modules.
        TileEntityMekanism compressed = machine("factory", "mekcompression_factories:factory", Upgrade.ENERGY);
        assertTrue(compressed.getSupportedUpgrade().contains(Upgrade.SPEED));
        assertEquals(2, OverclockApi.install(compressed, OverclockType.LOSSLESS, 2));
        TileEntityMekanism factory = machine("factory", "mekanism:factory", Upgrade.ENERGY);
        assertTrue(OverclockSupport.isEligibleRecipeMachine(factory));
        // A Mekanism factory with only ENERGY is eligible but does not gain SPEED.
        assertFalse(factory.getSupportedUpgrade().contains(Upgrade.SPEED));
        TileEntityMekanism generator = machine("generator", "mekanism:gas_burning_generator", Upgrade.SPEED);
        assertTrue(OverclockSupport.isGenerator(generator));
        assertFalse(OverclockSupport.isEligibleRecipeMachine(generator));
        // A generator is never eligible, so find returns null even though the generator supports
        // SPEED.
        assertNull(OverclockApi.find(generator));
        // Mekanism's own upgrades still go through the slot of a machine that gained SPEED.
        assertTrue(compressed.getComponent().getUpgradeSlot().insertItem(UpgradeUtils.getStack(Upgrade.SPEED),
                Action.SIMULATE, AutomationType.INTERNAL).m_41619_());
    }

    @Test
    void publicApiAndMath() {
        TileEntityMekanism tile = speedMachine();
        assertNull(OverclockApi.find(null));
        // install returns how many it added: 0 for 0, and 16 for 20 because of the cap. remove
        // likewise returns the 16 it actually took.
        assertEquals(0, OverclockApi.install(tile, OverclockType.OVERCLOCK, 0));
        assertEquals(16, OverclockApi.install(tile, OverclockType.OVERCLOCK, 20));
        assertEquals(16, OverclockApi.remove(tile, OverclockType.OVERCLOCK, 20));
        OverclockMachine machine = (OverclockMachine) installed(tile, 2, 1);
        // 2 overclock modules at ×3 each and 1 lossless module at ×2 give 3 × 3 × 2 = 18.
        assertEquals(BigInteger.valueOf(18), OverclockMath.getEnergyMultiplier(machine));
        // Half of Long.MAX_VALUE times 18 overflows, so the result is clamped to Long.MAX_VALUE.
        assertEquals(Long.MAX_VALUE, OverclockMath.multiplyEnergy(Long.MAX_VALUE / 2, machine));
        // 3 modules divide 4 ticks by 8, giving 0.5, which is raised to the floor of 1.
        assertEquals(1, OverclockMath.getRequiredTicks(4, machine));
        assertEquals(BigInteger.valueOf(4), OverclockMath.getNativeOperationsExact(0.25, 1));
        // NaN yields zero operations instead of an error.
        assertEquals(BigInteger.ZERO, OverclockMath.getNativeOperationsExact(Double.NaN, 1));
        // getExtraParallelModules reports 2 for 10 modules on 200 ticks, matching the 2^2 = 4
        // operations in the process test above.
        assertEquals(2, OverclockMath.getExtraParallelModules(200, (OverclockMachine) installed(speedMachine(), 10, 0)));
        for (OverclockType type : OverclockType.values()) {
            assertSame(type, OverclockType.fromPlaceholder(type.placeholderUpgrade()));
            ResourceLocation id = BuiltInRegistries.ITEM.m_7981_(OverclockItems.item(type));
            // Each type's item translation key is built from its item's registry namespace and
            // path.
            assertEquals("item." + id.namespace() + "." + id.path(), type.itemTranslationKey());
            assertNotEquals(type.descriptionTranslationKey(), Component.m_237115_(type.descriptionTranslationKey()).getString());
        }
        // Only placeholder upgrades map back to a type. A real Mekanism upgrade gives null.
        assertNull(OverclockType.fromPlaceholder(Upgrade.SPEED));
    }
}
