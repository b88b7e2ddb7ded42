package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Stand-in for Minecraft's GuiGraphics. Nothing is rendered: each draw is recorded, in the coordinates it was given,
 * so a run can read what a screen showed.
 */
public class GuiGraphics {
    public record Fill(int x1, int y1, int x2, int y2, int color) {
    }

    public record Item(ItemStack stack, int x, int y, float scale) {
    }

    public record Text(String text, int x, int y) {
    }

    public record Tooltip(List<String> lines, int x, int y) {
    }

    public final List<Object> drawn = new ArrayList<>();

    /** fill */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        drawn.add(new Fill(x1, y1, x2, y2, color));
    }

    public void renderItem(ItemStack stack, int x, int y, float scale) {
        drawn.add(new Item(stack, x, y, scale));
    }

    public void drawString(Component text, int x, int y) {
        drawn.add(new Text(text.getString(), x, y));
    }

    public void renderTooltip(List<Component> lines, int x, int y) {
        drawn.add(new Tooltip(lines.stream().map(Component::getString).toList(), x, y));
    }

    public <T> List<T> drawn(Class<T> kind) {
        return drawn.stream().filter(kind::isInstance).map(kind::cast).toList();
    }
}
