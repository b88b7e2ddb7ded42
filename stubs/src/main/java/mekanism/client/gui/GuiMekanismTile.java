package mekanism.client.gui;

import mekanism.common.inventory.container.tile.MekanismTileContainer;
import mekanism.common.tile.base.TileEntityMekanism;

/** Stand-in for Mekanism's GuiMekanismTile: the screen of a machine, at a place on the display. */
public class GuiMekanismTile<TILE extends TileEntityMekanism, CONTAINER extends MekanismTileContainer<TILE>>
        implements IGuiWrapper {
    private final CONTAINER container;
    private final int left;
    private final int top;

    /**
     * Left and top are fixed arguments here; Mekanism's screen is built from the container, the
     * player's inventory and a title, and centres itself on the display.
     */
    public GuiMekanismTile(CONTAINER container, int left, int top) {
        this.container = container;
        this.left = left;
        this.top = top;
    }

    public TILE getTileEntity() {
        return container.getTileEntity();
    }

    @Override
    public int getLeft() {
        return left;
    }

    @Override
    public int getTop() {
        return top;
    }
}
