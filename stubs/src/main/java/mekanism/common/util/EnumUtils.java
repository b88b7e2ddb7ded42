package mekanism.common.util;

import mekanism.api.Upgrade;

/** Stand-in for Mekanism's EnumUtils: cached enum values. */
public final class EnumUtils {
    public static final Upgrade[] UPGRADES = Upgrade.values();

    private EnumUtils() {
    }
}
