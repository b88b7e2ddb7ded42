package mekanism.client.gui.element.scroll;

import mekanism.client.gui.IGuiWrapper;
import mekanism.client.gui.element.GuiElement;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/**
 * Stand-in for Mekanism's GuiScrollList: rows of elementHeight with the scroll bar on the right. The stand-in does
 * not scroll, so the first element is always the first row shown.
 */
public abstract class GuiScrollList extends GuiElement {
    protected final int elementHeight;
    protected final int barXShift;

    protected GuiScrollList(IGuiWrapper gui, int x, int y, int width, int height, int elementHeight,
            ResourceLocation background, int backgroundSideSize) {
        super(gui, x, y, width, height);
        this.elementHeight = elementHeight;
        this.barXShift = width - 6;
    }

    public abstract int getMaxElements();

    public abstract boolean hasSelection();

    public abstract void setSelected(int index);

    public abstract void clearSelection();

    public abstract void renderElements(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks);

    /** The index of the first element shown. */
    public int getCurrentSelection() {
        return 0;
    }

    /** How many rows are shown. */
    public int getFocusedElements() {
        return (height - 2) / elementHeight;
    }

    @Override
    public void drawBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        renderElements(graphics, mouseX, mouseY, partialTicks);
    }
}
