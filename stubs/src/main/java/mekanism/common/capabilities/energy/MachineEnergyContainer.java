package mekanism.common.capabilities.energy;

import mekanism.api.energy.IEnergyContainer;
import mekanism.api.math.FloatingLong;
import mekanism.common.tile.base.TileEntityMekanism;
import mekanism.common.util.MekanismUtils;

/**
 * Stand-in for Mekanism's MachineEnergyContainer: a machine's energy buffer, whose capacity and energy per tick
 * follow the machine's upgrades. A lowered capacity does not remove stored energy by itself; only storing energy
 * is bounded by it.
 */
public class MachineEnergyContainer implements IEnergyContainer {
    protected final TileEntityMekanism tile;
    private final FloatingLong baseMaxEnergy;
    private final FloatingLong baseEnergyPerTick;
    private FloatingLong maxEnergy;
    private FloatingLong energyPerTick;
    private FloatingLong stored = FloatingLong.ZERO;

    public MachineEnergyContainer(TileEntityMekanism tile, FloatingLong baseMaxEnergy, FloatingLong baseEnergyPerTick) {
        this.tile = tile;
        this.baseMaxEnergy = baseMaxEnergy;
        this.baseEnergyPerTick = baseEnergyPerTick;
        maxEnergy = baseMaxEnergy;
        energyPerTick = baseEnergyPerTick;
    }

    @Override
    public FloatingLong getEnergy() {
        return stored;
    }

    @Override
    public void setEnergy(FloatingLong energy) {
        stored = energy.min(maxEnergy);
    }

    @Override
    public FloatingLong getMaxEnergy() {
        return maxEnergy;
    }

    public void setMaxEnergy(FloatingLong energy) {
        maxEnergy = energy;
    }

    public FloatingLong getEnergyPerTick() {
        return energyPerTick;
    }

    public void updateEnergyPerTick() {
        energyPerTick = MekanismUtils.getEnergyPerTick(tile, baseEnergyPerTick);
    }

    public void updateMaxEnergy() {
        setMaxEnergy(MekanismUtils.getMaxEnergy(tile, baseMaxEnergy));
    }
}
