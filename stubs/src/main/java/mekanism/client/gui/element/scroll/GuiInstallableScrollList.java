package mekanism.client.gui.element.scroll;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** Stand-in for Mekanism's GuiInstallableScrollList (a later Mekanism's list of installable things). */
public abstract class GuiInstallableScrollList<TYPE> {
    protected TYPE selectedType;

    protected void drawNameText(GuiGraphics graphics, int x, Component text, int y, float maxLength) {
        graphics.drawString(text, x, y);
    }
}
