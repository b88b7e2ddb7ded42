package icu.kudikan.mekoverclock.common;

import icu.kudikan.mekoverclock.api.OverclockType;

public interface OverclockUpgradeComponent {
    /**
     * Removes installed upgrades of one mode, and withPopup is chosen by each caller.
     */
    void mekoverclock$removeUpgrade(OverclockType type, boolean withPopup);
}
