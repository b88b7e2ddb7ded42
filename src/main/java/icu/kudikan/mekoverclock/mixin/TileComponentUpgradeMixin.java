/*
 * Teaches Mekanism's upgrade component to handle overclock items. On each server tick it installs
 * them from the upgrade slot into the tile's OverclockMachine counters, or passes them to the
 * output slot when the tile has no machine. mekoverclock$removeUpgrade, reached through
 * OverclockUpgradeComponent, turns counts back into items in the output slot. The two counts are
 * stored under their own keys in both save and update tags, and they are appended to the
 * component's sync list so open containers mirror them.
 */
package icu.kudikan.mekoverclock.mixin;

import icu.kudikan.mekoverclock.api.OverclockApi;
import icu.kudikan.mekoverclock.api.OverclockMachine;
import icu.kudikan.mekoverclock.api.OverclockType;
import icu.kudikan.mekoverclock.common.OverclockUpgradeComponent;
import icu.kudikan.mekoverclock.common.registry.OverclockItems;

import java.util.List;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.common.inventory.container.sync.ISyncableData;
import mekanism.common.inventory.container.sync.SyncableInt;
import mekanism.common.inventory.slot.UpgradeInventorySlot;
import mekanism.common.tile.base.TileEntityMekanism;
import mekanism.common.tile.component.TileComponentUpgrade;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = TileComponentUpgrade.class, remap = false)
public abstract class TileComponentUpgradeMixin implements OverclockUpgradeComponent {

    /**
     * NBT key for the OVERCLOCK count; LOSSLESS uses the key below.
     */
    @Unique
    private static final String NORMAL_KEY = "mekoverclock_overclock_upgrades";

    @Unique
    private static final String LOSSLESS_KEY = "mekoverclock_lossless_upgrades";

    @Shadow
    private int upgradeTicks;

    @Shadow
    @Final
    private TileEntityMekanism tile;

    @Shadow
    @Final
    private UpgradeInventorySlot upgradeSlot;

    @Shadow
    @Final
    private UpgradeInventorySlot upgradeOutputSlot;

    /**
     * Adds getter/setter pairs to the list the component already returns, so each type's count is
     * synced alongside Mekanism's own data; nothing is added when the tile has no machine.
     */
    @Inject(method = "getSpecificSyncableData", at = @At("RETURN"))
    private void mekoverclock$syncCounters(CallbackInfoReturnable<List<ISyncableData>> callback) {
        OverclockMachine machine = OverclockApi.find(tile);
        if (machine != null) {
            callback.getReturnValue().add(
                  SyncableInt.create(() -> machine.getOverclockUpgradeCount(OverclockType.OVERCLOCK),
                        value -> machine.setOverclockUpgradeCount(OverclockType.OVERCLOCK, value)));
            callback.getReturnValue().add(
                  SyncableInt.create(() -> machine.getOverclockUpgradeCount(OverclockType.LOSSLESS),
                        value -> machine.setOverclockUpgradeCount(OverclockType.LOSSLESS, value)));
        }
    }

    /**
     * Acts only when the upgrade slot holds an overclock item; any other stack leaves Mekanism's
     * tick untouched.
     */
    @Inject(method = "tickServer", at = @At("HEAD"), cancellable = true)
    private void mekoverclock$installCustomUpgrade(CallbackInfo ci) {
        ItemStack stack = upgradeSlot.getStack();
        OverclockType type = OverclockItems.typeOf(stack);
        if (type == null) {
            return;
        }
        // Cancels before anything else, so Mekanism's own install logic never processes an
        // overclock item.
        ci.cancel();
        OverclockMachine machine = OverclockApi.find(tile);
        if (machine == null) {
            // A tile without overclock support moves the upgrade straight to the output slot.
            ItemStack remainder = upgradeOutputSlot.insertItem(stack.m_41777_(), Action.EXECUTE, AutomationType.INTERNAL);
            // For example, a stack of 5 into an output slot with room for 3 leaves a remainder of
            // 2, so 3 are moved and the input shrinks by 3.
            int moved = stack.m_41613_() - remainder.m_41613_();
            if (moved > 0) {
                upgradeSlot.shrinkStack(moved, Action.EXECUTE);
            }
            upgradeTicks = 0;
            return;
        }
        // Shares upgradeTicks with Mekanism's delay. Starting from 0, the counter rises for 20
        // ticks to 20, and the 21st tick installs. When the type is already at its maximum, the
        // counter stays at 0.
        if (machine.getOverclockUpgradeCount(type) >= machine.getOverclockUpgradeMax(type)) {
            upgradeTicks = 0;
        } else if (upgradeTicks < 20) {
            upgradeTicks++;
        } else {
            // Only the number the machine reports as added is taken from the slot, so a partial
            // install leaves the rest in place.
            int added = machine.addOverclockUpgrades(type, stack.m_41613_());
            if (added > 0) {
                upgradeSlot.shrinkStack(added, Action.EXECUTE);
            }
            upgradeTicks = 0;
        }
    }

    @Override
    public void mekoverclock$removeUpgrade(OverclockType type, boolean all) {
        OverclockMachine machine = OverclockApi.find(tile);
        if (machine == null) {
            return;
        }
        // Removes one upgrade, or up to 16 when all is set. For example, 10 installed with all
        // gives 10, and with a count of 0 nothing happens.
        int amount = Math.min(machine.getOverclockUpgradeCount(type), all ? 16 : 1);
        if (amount == 0) {
            return;
        }
        ItemStack candidate = new ItemStack(OverclockItems.item(type), amount);
        // A simulated insert finds how many fit. For example, with room for 4 out of 10, the
        // remainder is 6 and 4 are accepted.
        int accepted = amount - upgradeOutputSlot.insertItem(candidate,
              Action.SIMULATE, AutomationType.INTERNAL).m_41613_();
        if (accepted > 0) {
            // The count is reduced only by what the real insert placed, so upgrades are never lost
            // when the slot fills between the two calls.
            int returned = accepted - upgradeOutputSlot.insertItem(new ItemStack(OverclockItems.item(type), accepted),
                  Action.EXECUTE, AutomationType.INTERNAL).m_41613_();
            if (returned > 0) {
                machine.removeOverclockUpgrades(type, returned);
                tile.markForSave();
            }
        }
    }

    @Inject(method = "write", at = @At("TAIL"))
    private void mekoverclock$writeCounts(CompoundTag tag, CallbackInfo ci) {
        mekoverclock$write(tag);
    }

    /**
     * Reads at HEAD, before the original read.
     */
    @Inject(method = "read", at = @At("HEAD"))
    private void mekoverclock$readCounts(CompoundTag tag, CallbackInfo ci) {
        mekoverclock$read(tag);
    }

    @Inject(method = "addToUpdateTag", at = @At("TAIL"))
    private void mekoverclock$writeUpdateCounts(CompoundTag tag, CallbackInfo ci) {
        mekoverclock$write(tag);
    }

    @Inject(method = "readFromUpdateTag", at = @At("TAIL"))
    private void mekoverclock$readUpdateCounts(CompoundTag tag, CallbackInfo ci) {
        mekoverclock$read(tag);
    }

    /**
     * Checks the tile itself with instanceof rather than OverclockApi.find, so counts are written
     * only when the tile class implements OverclockMachine.
     */
    @Unique
    private void mekoverclock$write(CompoundTag tag) {
        if (tile instanceof OverclockMachine machine) {
            tag.m_128405_(NORMAL_KEY, machine.getOverclockUpgradeCount(OverclockType.OVERCLOCK));
            tag.m_128405_(LOSSLESS_KEY, machine.getOverclockUpgradeCount(OverclockType.LOSSLESS));
        }
    }

    @Unique
    private void mekoverclock$read(CompoundTag tag) {
        if (tile instanceof OverclockMachine machine) {
            machine.setOverclockUpgradeCount(OverclockType.OVERCLOCK, tag.m_128451_(NORMAL_KEY));
            machine.setOverclockUpgradeCount(OverclockType.LOSSLESS, tag.m_128451_(LOSSLESS_KEY));
        }
    }
}
