package icu.kudikan.mekoverclock.mixin;

import mekanism.client.gui.element.scroll.GuiInstallableScrollList;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Accessor for members of Mekanism's {@link GuiInstallableScrollList}:
 * <ul>
 *   <li>{@code selectedType} &mdash; read and written through the accessors below.</li>
 *   <li>{@code drawNameText(...)} &mdash; Mekanism's row label renderer.</li>
 * </ul>
 */
@Mixin(value = GuiInstallableScrollList.class, remap = false)
public interface GuiInstallableScrollListAccessor {

    /**
     * With remap set to false, this string must match Mekanism's field name exactly.
     */
    @Accessor("selectedType")
    Object mekoverclock$getSelectedType();

    @Accessor("selectedType")
    void mekoverclock$setSelectedType(Object type);

    /**
     * Parameter types and order must match Mekanism's drawNameText exactly, or applying the mixin
     * fails.
     */
    @Invoker("drawNameText")
    void mekoverclock$drawNameText(GuiGraphics guiGraphics, int mouseX,
                                    Component text, int y, float stack);
}
