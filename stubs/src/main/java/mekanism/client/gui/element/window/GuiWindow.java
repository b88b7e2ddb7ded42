package mekanism.client.gui.element.window;

import mekanism.client.gui.IGuiWrapper;
import mekanism.client.gui.element.GuiElement;
import mekanism.common.inventory.container.SelectedWindowData;

/** Stand-in for Mekanism's GuiWindow: an element that opens over a screen. */
public class GuiWindow extends GuiElement {
    public GuiWindow(IGuiWrapper gui, int x, int y, int width, int height, SelectedWindowData.WindowType windowType) {
        super(gui, x, y, width, height);
    }
}
