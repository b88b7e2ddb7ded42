package mekanism.api.energy;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.math.FloatingLong;

/** Stand-in for Mekanism's IEnergyContainer: stored energy, a capacity, and taking energy out. */
public interface IEnergyContainer {
    FloatingLong getEnergy();

    void setEnergy(FloatingLong energy);

    FloatingLong getMaxEnergy();

    /** Takes up to the amount out and answers what was (or, simulated, would be) taken. */
    default FloatingLong extract(FloatingLong amount, Action action, AutomationType automationType) {
        FloatingLong taken = amount.min(getEnergy());
        if (action.execute()) {
            setEnergy(getEnergy().subtract(taken));
        }
        return taken;
    }
}
