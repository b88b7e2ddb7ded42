package mekanism.client.gui.element;

import java.util.List;

import mekanism.client.gui.IGuiWrapper;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * Stand-in for Mekanism's GuiElement: a rectangle on a screen. Its relative position is in the screen's
 * coordinates, where it draws; {@code m_252754_}/{@code m_252907_} give its place on the display, where the mouse is.
 */
public abstract class GuiElement {
    private final IGuiWrapper gui;
    protected int relativeX;
    protected int relativeY;
    protected final int width;
    protected final int height;

    public GuiElement(IGuiWrapper gui, int x, int y, int width, int height) {
        this.gui = gui;
        this.relativeX = x;
        this.relativeY = y;
        this.width = width;
        this.height = height;
    }

    public IGuiWrapper gui() {
        return gui;
    }

    public int getRelativeX() {
        return relativeX;
    }

    public int getRelativeY() {
        return relativeY;
    }

    /** getX */
    public int m_252754_() {
        return gui.getLeft() + relativeX;
    }

    /** getY */
    public int m_252907_() {
        return gui.getTop() + relativeY;
    }

    public int getHeight() {
        return height;
    }

    public void drawBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
    }

    public void renderForeground(GuiGraphics graphics, int mouseX, int mouseY) {
    }

    public void renderToolTip(GuiGraphics graphics, int mouseX, int mouseY) {
    }

    /** Takes over the state of the element this one replaces when the screen is rebuilt. */
    public void syncFrom(GuiElement element) {
    }

    public void displayTooltips(GuiGraphics graphics, int mouseX, int mouseY, Component... components) {
        graphics.renderTooltip(List.of(components), mouseX, mouseY);
    }

    /** Draws the text, scaled down where it is wider than maxLength. */
    public void drawTextScaledBound(GuiGraphics graphics, Component text, float x, float y, int color, float maxLength) {
        graphics.drawString(text, (int) x, (int) y);
    }

    public void drawTitleText(GuiGraphics graphics, Component text, float y) {
        graphics.drawString(text, relativeX, relativeY + (int) y);
    }

    public int screenTextColor() {
        return 0xFF404040;
    }

    public int titleTextColor() {
        return 0xFF404040;
    }
}
