/*
 * Client-side hooks on Mekanism's supported-upgrades widget that add one icon per OverclockType
 * after Mekanism's own upgrade icons, in guis that OverclockUpgradeGui.supported accepts. The
 * constructor hook grows the widget by OverclockUpgradeGui.extraHeight. drawBackground paints the
 * icons at 0.75 scale. renderToolTip hit-tests the same grid and shows the type's name,
 * description and parallel text. The grid formula appears in both the drawing and the tooltip
 * code, so the two must change together for hover areas to stay on the icons.
 */
package icu.kudikan.mekoverclock.mixin;

import icu.kudikan.mekoverclock.api.OverclockType;
import icu.kudikan.mekoverclock.client.OverclockUpgradeGui;
import icu.kudikan.mekoverclock.common.registry.OverclockItems;

import mekanism.client.gui.element.GuiElement;
import mekanism.client.gui.element.custom.GuiSupportedUpgrades;
import mekanism.common.util.EnumUtils;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

@Mixin(value = GuiSupportedUpgrades.class, remap = false)
public abstract class OverclockSupportedUpgradesMixin {

    @ModifyArgs(method = "<init>", at = @At(value = "INVOKE",
            target = "Lmekanism/client/gui/element/GuiElement;<init>(Lmekanism/client/gui/IGuiWrapper;IIII)V"))
    private static void mekoverclock$fitIcons(Args args) {
        // Argument 0 is the gui wrapper and argument 4 is the last int of the GuiElement
        // constructor; that int grows only for supported guis.
        if (OverclockUpgradeGui.supported(args.get(0))) {
            args.set(4, ((Integer) args.get(4)) + OverclockUpgradeGui.extraHeight());
        }
    }

    @Inject(method = "drawBackground", at = @At("TAIL"))
    private void mekoverclock$icons(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks, CallbackInfo ci) {
        GuiElement widget = (GuiElement) (Object) this;
        if (!OverclockUpgradeGui.supported(widget.gui())) {
            return;
        }
        OverclockType[] types = OverclockType.values();
        for (int i = 0; i < types.length; i++) {
            // First row holds 5 icons after the label, following rows hold 10
            int index = EnumUtils.UPGRADES.length + i;
            // Icons continue numbering after UPGRADES. Index 3 gives x 55 + 36 = 91 and y 0. Index
            // 9 gives x 4 % 10 * 12 = 48 and y (1 + 0) * 12 = 12.
            int x = index < 5 ? 55 + index * 12 : (index - 5) % 10 * 12;
            int y = index < 5 ? 0 : (1 + (index - 5) / 10) * 12;
            widget.gui().renderItem(graphics, new ItemStack(OverclockItems.item(types[i])),
                    widget.getRelativeX() + 1 + x, widget.getRelativeY() + 1 + y, 0.75F);
        }
    }

    @Inject(method = "renderToolTip", at = @At("HEAD"), cancellable = true)
    private void mekoverclock$tooltip(GuiGraphics graphics, int mouseX, int mouseY, CallbackInfo ci) {
        GuiElement widget = (GuiElement) (Object) this;
        if (!OverclockUpgradeGui.supported(widget.gui())) {
            return;
        }
        OverclockType[] types = OverclockType.values();
        for (int i = 0; i < types.length; i++) {
            int index = EnumUtils.UPGRADES.length + i;
            // Uses the same grid as drawBackground, but based on m_252754_ and m_252907_ rather
            // than the relative position.
            int x = widget.m_252754_() + 1 + (index < 5 ? 55 + index * 12 : (index - 5) % 10 * 12);
            int y = widget.m_252907_() + 1 + (index < 5 ? 0 : (1 + (index - 5) / 10) * 12);
            // Each cell is 12 by 12 with inclusive left and top edges and exclusive right and
            // bottom edges, so neighbouring icons never both match.
            if (mouseX >= x && mouseX < x + 12 && mouseY >= y && mouseY < y + 12) {
                widget.displayTooltips(graphics, mouseX, mouseY, Component.m_237115_(types[i].itemTranslationKey()),
                        Component.m_237115_(types[i].descriptionTranslationKey()),
                        Component.m_237115_("tooltip.mekoverclock.parallel"),
                        Component.m_237110_("tooltip.mekoverclock.max", 16));
                // Cancelling only on a hit suppresses Mekanism's own tooltip over an added icon;
                // when no added icon is hovered, the method returns normally and Mekanism's
                // tooltip still renders.
                ci.cancel();
                return;
            }
        }
    }
}
