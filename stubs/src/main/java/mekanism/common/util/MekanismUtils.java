package mekanism.common.util;

import mekanism.api.Upgrade;
import mekanism.api.math.FloatingLong;
import mekanism.common.tile.interfaces.IUpgradeTile;

/**
 * Stand-in for Mekanism's MekanismUtils: what upgrades make of a machine's base values. Each speed upgrade makes
 * an operation faster and costlier, each energy upgrade makes it cheaper and the buffer larger, by a factor of
 * ten over a full set of eight.
 */
public final class MekanismUtils {
    private MekanismUtils() {
    }

    public static int getTicks(IUpgradeTile tile, int def) {
        return Math.max(1, (int) (def * Math.pow(10, -upgrades(tile, Upgrade.SPEED) / 8.0)));
    }

    public static FloatingLong getEnergyPerTick(IUpgradeTile tile, FloatingLong def) {
        return def.multiply(Math.pow(10, (2 * upgrades(tile, Upgrade.SPEED) - upgrades(tile, Upgrade.ENERGY)) / 8.0));
    }

    public static FloatingLong getMaxEnergy(IUpgradeTile tile, FloatingLong def) {
        return def.multiply(Math.pow(10, upgrades(tile, Upgrade.ENERGY) / 8.0));
    }

    private static int upgrades(IUpgradeTile tile, Upgrade upgrade) {
        return tile.supportsUpgrades() ? tile.getComponent().getUpgrades(upgrade) : 0;
    }
}
