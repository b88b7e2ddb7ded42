/*
 * Reshapes upgrade-derived values from static MekanismUtils helpers for machines that support
 * overclock upgrades. getTicks stores the native tick count on a NativeOverclockMachine and
 * returns OverclockMath's required ticks instead. That stored value is what CachedRecipeMixin
 * reads to size its parallel factor. getEnergyPerTick and the capacity overload of getMaxEnergy
 * are both passed through OverclockMath.multiplyEnergy. Every hook runs at return, so it starts
 * from Mekanism's already upgraded value.
 */
package icu.kudikan.mekoverclock.mixin;

import icu.kudikan.mekoverclock.api.OverclockMachine;
import icu.kudikan.mekoverclock.api.OverclockMath;
import icu.kudikan.mekoverclock.common.NativeOverclockMachine;

import mekanism.api.math.FloatingLong;
import mekanism.common.tile.interfaces.IUpgradeTile;
import mekanism.common.util.MekanismUtils;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = MekanismUtils.class, remap = false)
public abstract class MekanismUtilsMixin {

    @Inject(method = "getTicks", at = @At("RETURN"), cancellable = true)
    private static void mekoverclock$scaleTicks(IUpgradeTile tile, int baseTicks, CallbackInfoReturnable<Integer> callback) {
        if (tile instanceof NativeOverclockMachine machine && machine.supportsOverclockUpgrades()) {
            // Clamped to at least 1 so the stored ticks and the OverclockMath input are never zero
            // or negative.
            int nativeTicks = Math.max(1, callback.getReturnValue());
            machine.mekoverclock$setNativeTicks(nativeTicks);
            // The native value is stored before the return value is replaced, so callers of
            // mekoverclock$getNativeTicks still see the unscaled count.
            callback.setReturnValue(OverclockMath.getRequiredTicks(nativeTicks, machine));
        }
    }

    @Inject(method = "getEnergyPerTick", at = @At("RETURN"), cancellable = true)
    private static void mekoverclock$scaleEnergy(IUpgradeTile tile, FloatingLong baseEnergy,
                                                 CallbackInfoReturnable<FloatingLong> callback) {
        if (tile instanceof OverclockMachine machine && machine.supportsOverclockUpgrades()) {
            // Applies to any OverclockMachine, not only NativeOverclockMachine as getTicks
            // requires.
            callback.setReturnValue(OverclockMath.multiplyEnergy(callback.getReturnValue(), machine));
        }
    }

    /**
     * The full descriptor targets only this two-argument overload.
     */
    @Inject(method = "getMaxEnergy(Lmekanism/common/tile/interfaces/IUpgradeTile;Lmekanism/api/math/FloatingLong;)Lmekanism/api/math/FloatingLong;",
            at = @At("RETURN"), cancellable = true)
    private static void mekoverclock$scaleBuffer(IUpgradeTile tile, FloatingLong baseCapacity,
                                                 CallbackInfoReturnable<FloatingLong> callback) {
        if (tile instanceof OverclockMachine machine && machine.supportsOverclockUpgrades()) {
            callback.setReturnValue(OverclockMath.multiplyEnergy(callback.getReturnValue(), machine));
        }
    }
}
