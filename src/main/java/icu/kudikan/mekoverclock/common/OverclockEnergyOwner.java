package icu.kudikan.mekoverclock.common;

import mekanism.common.tile.base.TileEntityMekanism;

/** Internal reference to the owning Mekanism tile. */
public interface OverclockEnergyOwner {
    /**
     * Gives a component access to the Mekanism tile that owns it.
     */
    TileEntityMekanism mekoverclock$getOwner();
}
