package icu.kudikan.mekoverclock.api;

import mekanism.api.Upgrade;

import org.jetbrains.annotations.Nullable;

/** Mod-owned overclock modes added to Mekanism recipe machines. */
public enum OverclockType {
    /** Time divides by 2^n and energy per tick multiplies by 3^n. */
    OVERCLOCK,
    /** Time divides by 2^n and energy per tick multiplies by 2^n. */
    LOSSLESS;

    /**
     * Each mode rides on an existing Mekanism Upgrade constant, and fromPlaceholder must stay its
     * exact inverse.
     */
    public Upgrade placeholderUpgrade() {
        return this == OVERCLOCK ? Upgrade.STONE_GENERATOR : Upgrade.ANCHOR;
    }

    @Nullable
    public static OverclockType fromPlaceholder(@Nullable Upgrade upgrade) {
        if (upgrade == Upgrade.STONE_GENERATOR) {
            return OVERCLOCK;
        }
        if (upgrade == Upgrade.ANCHOR) {
            return LOSSLESS;
        }
        return null;
    }

    /**
     * Every constant other than OVERCLOCK falls to the lossless keys.
     */
    public String itemTranslationKey() {
        return this == OVERCLOCK
                ? "item.mekoverclock.overclock_upgrade"
                : "item.mekoverclock.lossless_overclock_upgrade";
    }

    public String descriptionTranslationKey() {
        return this == OVERCLOCK
                ? "tooltip.mekoverclock.overclock"
                : "tooltip.mekoverclock.lossless";
    }
}
