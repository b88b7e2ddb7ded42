package mekanism.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;

/**
 * Stand-in for Mekanism's IGuiWrapper: the screen elements sit on. Elements draw in the screen's own coordinates;
 * the screen's left and top place it on the display, where the mouse is.
 */
public interface IGuiWrapper {
    int getLeft();

    int getTop();

    default void renderItem(GuiGraphics graphics, ItemStack stack, int x, int y, float scale) {
        graphics.renderItem(stack, x, y, scale);
    }
}
