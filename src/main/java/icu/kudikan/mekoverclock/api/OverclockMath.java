/*
 * Turns installed module counts into timing, energy and operation figures, using BigInteger where
 * results can grow large. Time is halved per module, and energy per tick is multiplied by 3 per
 * OVERCLOCK and 2 per LOSSLESS module. Modules beyond those needed to reach one tick each double
 * the operations per run. Results are clamped to long or int bounds where narrower callers need
 * them.
 */
package icu.kudikan.mekoverclock.api;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

import mekanism.api.math.FloatingLong;

/** Shared exact math for overclock modules. */
public final class OverclockMath {
    private static final BigInteger ZERO = BigInteger.ZERO;
    private static final BigInteger ONE = BigInteger.ONE;
    /**
     * Saturation bounds used when narrowing BigInteger results.
     */
    private static final BigInteger LONG_MAX = BigInteger.valueOf(Long.MAX_VALUE);
    private static final BigInteger INT_MAX = BigInteger.valueOf(Integer.MAX_VALUE);

    private OverclockMath() {
    }

    public static double getTimeDivisor(OverclockMachine machine) {
        // The count is clamped to 0..32 before scaling, so the divisor runs from 1 to 2^32; 3
        // modules give 8.
        int moduleCount = Math.min(32, Math.max(0, machine.getTotalOverclockUpgrades()));
        return Math.scalb(1.0, moduleCount);
    }

    public static double getEffectiveTicks(double baseTicks, OverclockMachine machine) {
        return baseTicks / getTimeDivisor(machine);
    }

    public static int getRequiredTicks(double baseTicks, OverclockMachine machine) {
        double effectiveTicks = getEffectiveTicks(baseTicks, machine);
        if (effectiveTicks <= 1.0) {
            return 1;
        }
        // Fractions are truncated, so 100 base ticks with 3 modules is 12.5 effective ticks and
        // gives 12; anything at or below one tick becomes 1.
        return effectiveTicks >= Integer.MAX_VALUE ? Integer.MAX_VALUE : Math.max(1, (int) effectiveTicks);
    }

    public static long multiplyEnergy(long baseEnergyPerTick, OverclockMachine machine) {
        // Zero or negative energy is passed through unchanged rather than scaled.
        if (baseEnergyPerTick <= 0) {
            return baseEnergyPerTick;
        }
        BigInteger multiplier = getEnergyMultiplier(machine);
        BigInteger scaled = BigInteger.valueOf(baseEnergyPerTick).multiply(multiplier);
        return scaled.compareTo(LONG_MAX) > 0 ? Long.MAX_VALUE : scaled.longValue();
    }

    public static BigInteger getEnergyMultiplier(OverclockMachine machine) {
        int overclock = Math.min(16, Math.max(0, machine.getOverclockUpgradeCount(OverclockType.OVERCLOCK)));
        int lossless = Math.min(16, Math.max(0, machine.getOverclockUpgradeCount(OverclockType.LOSSLESS)));
        // Each count is clamped to 16, giving 3^overclock times 2^lossless: 2 OVERCLOCK and 1
        // LOSSLESS give 9 × 2 = 18. The largest value, 3^16 × 2^16, still fits in a long, which
        // the FloatingLong overload relies on when it calls longValueExact.
        return BigInteger.valueOf(3).pow(overclock).shiftLeft(lossless);
    }

    public static FloatingLong multiplyEnergy(FloatingLong baseEnergy, OverclockMachine machine) {
        return baseEnergy.multiply(getEnergyMultiplier(machine).longValueExact());
    }

    public static BigInteger getNativeOperationsExact(double nativeTicks, int defaultOperations) {
        if (defaultOperations <= 0) {
            return ZERO;
        }
        // At one tick or slower the machine keeps its default operation count; only sub-tick
        // timings scale it up.
        if (nativeTicks >= 1.0) {
            return BigInteger.valueOf(defaultOperations);
        }
        // NaN, zero and negative tick values yield no operations.
        if (!Double.isFinite(nativeTicks) || nativeTicks <= 0.0) {
            return ZERO;
        }

        double exactMultiplier = Math.max(1.0, 1.0 / nativeTicks);
        // Scales by the reciprocal and truncates, with a floor of 1, so 2 default operations at
        // 0.25 ticks give 2 × 4 = 8.
        BigDecimal operations = BigDecimal.valueOf(defaultOperations)
                .multiply(BigDecimal.valueOf(exactMultiplier))
                .setScale(0, RoundingMode.DOWN);
        return operations.max(BigDecimal.ONE).toBigInteger();
    }

    @Deprecated
    public static int getNativeOperations(double nativeTicks, int defaultOperations) {
        return toLegacyOperations(getNativeOperationsExact(nativeTicks, defaultOperations));
    }

    public static int getModulesUntilOneTick(double nativeTicks) {
        int modules = 0;
        double ticks = nativeTicks;
        // Counts halvings until the time is at or below one tick, capped at 32; 200 ticks needs 8
        // halvings, ending at 0.78125. A NaN input fails the comparison and yields 0.
        while (ticks > 1.0 && modules < 32) {
            ticks /= 2.0;
            modules++;
        }
        return modules;
    }

    public static int getExtraParallelModules(double nativeTicks, OverclockMachine machine) {
        int total = machine.getTotalOverclockUpgrades();
        int required = getModulesUntilOneTick(nativeTicks);
        // Only modules beyond those spent reaching one tick count, clamped to 0..32, so 10 modules
        // on a 200-tick recipe leave 2.
        return Math.min(32, Math.max(0, total - required));
    }

    public static BigInteger multiplyOperations(BigInteger baseOperations, int extraParallelModules) {
        if (baseOperations == null || baseOperations.signum() <= 0) {
            return ZERO;
        }
        // Each extra module doubles the operations, so 2 extra modules turn 3 operations into 12.
        return baseOperations.shiftLeft(Math.min(32, Math.max(0, extraParallelModules)));
    }

    @Deprecated
    public static int multiplyOperations(int baseOperations, int extraParallelModules) {
        return toLegacyOperations(multiplyOperations(BigInteger.valueOf(baseOperations), extraParallelModules));
    }

    public static int toLegacyOperations(BigInteger operations) {
        if (operations == null || operations.signum() <= 0) {
            return 0;
        }
        // Values above Integer.MAX_VALUE saturate instead of wrapping as intValue alone would.
        return operations.compareTo(INT_MAX) > 0 ? Integer.MAX_VALUE : operations.intValue();
    }
}
