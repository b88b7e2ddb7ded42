/*
 * Lets a supporting machine run several operations per tick by patching Mekanism's CachedRecipe.
 * When energy requirements are set, it keeps the owning machine if the energy container belongs to
 * a NativeOverclockMachine that supports overclock upgrades. It then replaces the per-tick energy
 * with the per-operation value divided by the parallel factor. During process, the operation bound
 * passed to OperationTracker is multiplied by the same factor. The factor is 2 raised to the extra
 * parallel module count that OverclockMath derives from the machine's stored native ticks.
 */
package icu.kudikan.mekoverclock.mixin;

import icu.kudikan.mekoverclock.api.OverclockMath;
import icu.kudikan.mekoverclock.common.NativeOverclockMachine;
import icu.kudikan.mekoverclock.common.OverclockEnergyOwner;

import java.math.BigInteger;

import mekanism.api.energy.IEnergyContainer;
import mekanism.api.math.FloatingLongSupplier;
import mekanism.api.recipes.cache.CachedRecipe;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = CachedRecipe.class, remap = false)
public abstract class CachedRecipeMixin {

    @Shadow
    private FloatingLongSupplier perTickEnergy;

    @Unique
    private NativeOverclockMachine mekoverclock$machine;

    @Inject(method = "setEnergyRequirements", at = @At("RETURN"))
    private void mekoverclock$bindOwner(FloatingLongSupplier energy, IEnergyContainer container,
                                        CallbackInfoReturnable<CachedRecipe<?>> ci) {
        // Each call rebinds the field. A container that does not come from a supporting machine
        // clears it, and the other injections then keep native behaviour.
        mekoverclock$machine = container instanceof OverclockEnergyOwner owner
                && owner.mekoverclock$getOwner() instanceof NativeOverclockMachine machine
                && machine.supportsOverclockUpgrades()
                ? machine : null;
        if (mekoverclock$machine != null) {
            // Energy per operation is split across the parallel operations run each tick
            perTickEnergy = () -> energy.get().divide(mekoverclock$parallelFactor());
        }
    }

    @ModifyArg(method = "process",
            at = @At(value = "INVOKE",
                    target = "Lmekanism/api/recipes/cache/CachedRecipe$OperationTracker;<init>(Ljava/util/Set;ZI)V"),
            index = 2)
    private int mekoverclock$scaleOperationBound(int nativeOperations) {
        // The product is formed in BigInteger and narrowed only by toLegacyOperations; 3 native
        // operations at factor 8 give 24 before conversion.
        return mekoverclock$machine == null ? nativeOperations : OverclockMath.toLegacyOperations(
                BigInteger.valueOf(nativeOperations).multiply(BigInteger.valueOf(mekoverclock$parallelFactor())));
    }

    @Unique
    private long mekoverclock$parallelFactor() {
        // Support is rechecked on every call, and an unbound or unsupported machine gives 1, which
        // leaves the energy and the operation bound unchanged.
        if (mekoverclock$machine == null || !mekoverclock$machine.supportsOverclockUpgrades()) {
            return 1L;
        }
        int extra = OverclockMath.getExtraParallelModules(mekoverclock$machine.mekoverclock$getNativeTicks(), mekoverclock$machine);
        // The factor is a shift of 1 as a long; 3 extra modules give 8.
        return 1L << extra;
    }
}
