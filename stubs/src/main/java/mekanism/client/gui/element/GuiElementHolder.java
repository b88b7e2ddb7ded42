package mekanism.client.gui.element;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Mekanism's GuiElementHolder: the background texture of element holders. */
public final class GuiElementHolder {
    public static final ResourceLocation HOLDER = new ResourceLocation("mekanism", "gui/element/holder");

    private GuiElementHolder() {
    }
}
