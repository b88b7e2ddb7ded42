package icu.kudikan.mekoverclock.client;

import icu.kudikan.mekoverclock.api.OverclockType;

import org.jetbrains.annotations.Nullable;

/** Client-only view state for the overclock upgrade mode selector. */
public interface OverclockUpgradeSelection {
    /**
     * May return null, so callers must handle an empty selection.
     */
    @Nullable
    OverclockType mekoverclock$getSelection();
}
