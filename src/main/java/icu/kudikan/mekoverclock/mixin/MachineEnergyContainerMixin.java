/*
 * Patches Mekanism's MachineEnergyContainer to expose its owning tile through
 * OverclockEnergyOwner, which CachedRecipeMixin uses to reach the machine behind an energy
 * container. After each updateMaxEnergy, the capacity is raised to the stored energy whenever the
 * stored amount exceeds the newly computed maximum.
 */
package icu.kudikan.mekoverclock.mixin;

import icu.kudikan.mekoverclock.common.OverclockEnergyOwner;

import mekanism.api.energy.IEnergyContainer;
import mekanism.api.math.FloatingLong;
import mekanism.common.capabilities.energy.MachineEnergyContainer;
import mekanism.common.tile.base.TileEntityMekanism;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = MachineEnergyContainer.class, remap = false)
public abstract class MachineEnergyContainerMixin implements OverclockEnergyOwner {

    @Shadow
    @Final
    protected TileEntityMekanism tile;

    @Shadow
    public abstract FloatingLong getMaxEnergy();

    @Shadow
    public abstract void setMaxEnergy(FloatingLong energy);

    @Override
    public TileEntityMekanism mekoverclock$getOwner() {
        return tile;
    }

    @Inject(method = "updateMaxEnergy", at = @At("RETURN"))
    private void mekoverclock$preserveStoredEnergy(CallbackInfo ci) {
        // Cast through IEnergyContainer because the mixin class itself declares no getEnergy.
        FloatingLong stored = ((IEnergyContainer) this).getEnergy();
        if (stored.greaterThan(getMaxEnergy())) {
            // With 5000 stored and a recomputed maximum of 2000, the maximum becomes 5000, so
            // stored energy never sits above capacity after the buffer shrinks.
            setMaxEnergy(stored.copy());
        }
    }
}
