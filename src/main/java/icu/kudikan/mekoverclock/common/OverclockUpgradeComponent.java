package icu.kudikan.mekoverclock.common;

import icu.kudikan.mekoverclock.api.OverclockType;

public interface OverclockUpgradeComponent {
    /**
     * Removes one installed upgrade of the given mode, or up to 16 when all is set.
     */
    void mekoverclock$removeUpgrade(OverclockType type, boolean all);
}
