package mekanism.common.tile.interfaces;

import mekanism.common.tile.component.TileComponentUpgrade;

/** Stand-in for Mekanism's IUpgradeTile: a tile with an upgrade component. */
public interface IUpgradeTile {
    boolean supportsUpgrades();

    TileComponentUpgrade getComponent();
}
