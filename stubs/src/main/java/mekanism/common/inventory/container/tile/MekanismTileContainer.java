package mekanism.common.inventory.container.tile;

import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

/** Stand-in for Mekanism's MekanismTileContainer: the container of an open machine screen. */
public class MekanismTileContainer<TILE extends TileEntityMekanism> extends AbstractContainerMenu {
    private final TILE tile;

    public MekanismTileContainer(TILE tile) {
        this.tile = tile;
    }

    public TILE getTileEntity() {
        return tile;
    }

    /** Valid while the machine still stands in the player's level. */
    @Override
    public boolean m_6875_(Player player) {
        return !tile.isRemoved() && tile.m_58904_() == player.m_9236_();
    }
}
