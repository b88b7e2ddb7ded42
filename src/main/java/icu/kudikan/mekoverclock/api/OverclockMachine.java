/*
 * Contract a machine implements to hold per-mode overclock upgrade counts, their limits, and the
 * add, remove and change hooks, with a default total that the overclock math reads.
 */
package icu.kudikan.mekoverclock.api;

/** Broad capability for machines that can receive overclock upgrades. */
public interface OverclockMachine {
    boolean supportsOverclockUpgrades();

    int getOverclockUpgradeCount(OverclockType type);

    int getOverclockUpgradeMax(OverclockType type);

    int addOverclockUpgrades(OverclockType type, int amount);

    int removeOverclockUpgrades(OverclockType type, int amount);

    void setOverclockUpgradeCount(OverclockType type, int count);

    void onOverclockUpgradesChanged();

    /**
     * Negative counts are treated as zero, so 3 OVERCLOCK and -1 LOSSLESS total 3.
     */
    default int getTotalOverclockUpgrades() {
        return Math.max(0, this.getOverclockUpgradeCount(OverclockType.OVERCLOCK))
                + Math.max(0, this.getOverclockUpgradeCount(OverclockType.LOSSLESS));
    }
}
