package mekanism.api.recipes.cache;

import java.util.HashSet;
import java.util.Set;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.energy.IEnergyContainer;
import mekanism.api.math.FloatingLong;
import mekanism.api.math.FloatingLongSupplier;

/**
 * Stand-in for Mekanism's CachedRecipe: each tick, {@link #process()} runs up to its operation bound of operations,
 * each paid with the per-tick energy from the machine's energy container.
 */
public class CachedRecipe<RECIPE> {
    private FloatingLongSupplier perTickEnergy = () -> FloatingLong.ZERO;
    private IEnergyContainer energyContainer;

    public CachedRecipe<RECIPE> setEnergyRequirements(FloatingLongSupplier perTickEnergy, IEnergyContainer energyContainer) {
        this.perTickEnergy = perTickEnergy;
        this.energyContainer = energyContainer;
        return this;
    }

    /** Runs one tick and answers how many operations it did. */
    public int process() {
        OperationTracker tracker = new OperationTracker(new HashSet<>(), false, 1);
        while (tracker.operations < tracker.maxOperations) {
            FloatingLong cost = perTickEnergy.get();
            if (energyContainer != null && energyContainer.getEnergy().smallerThan(cost)) {
                tracker.errors.add("not enough energy");
                break;
            }
            if (energyContainer != null) {
                energyContainer.extract(cost, Action.EXECUTE, AutomationType.INTERNAL);
            }
            tracker.operations++;
        }
        return tracker.operations;
    }

    /** How many operations a tick may run, and what stopped it. */
    public static class OperationTracker {
        private final Set<String> errors;
        private final int maxOperations;
        private int operations;

        public OperationTracker(Set<String> errors, boolean paused, int maxOperations) {
            this.errors = errors;
            this.maxOperations = maxOperations;
        }
    }
}
