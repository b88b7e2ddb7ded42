/*
 * Adapts Mekanism's upgrade window to the custom selection exposed by the scroll list through
 * OverclockUpgradeSelection. Before the window is built, it adds OverclockUpgradeGui.extraHeight()
 * to the window height for supported GUIs. While an overclock type is selected, it replaces the
 * uninstall action with a network removal request and replaces the detail text with the type's
 * name, installed count and description. With a Mekanism upgrade or nothing selected, the original
 * code runs unchanged.
 */
package icu.kudikan.mekoverclock.mixin;

import icu.kudikan.mekoverclock.api.OverclockApi;
import icu.kudikan.mekoverclock.api.OverclockMachine;
import icu.kudikan.mekoverclock.api.OverclockType;
import icu.kudikan.mekoverclock.client.OverclockUpgradeGui;
import icu.kudikan.mekoverclock.client.OverclockUpgradeSelection;
import icu.kudikan.mekoverclock.network.OverclockNetwork;

import mekanism.client.gui.IGuiWrapper;
import mekanism.client.gui.element.scroll.GuiUpgradeScrollList;
import mekanism.client.gui.element.window.GuiUpgradeWindow;
import mekanism.client.gui.element.window.GuiWindow;
import mekanism.common.MekanismLang;
import mekanism.common.inventory.container.SelectedWindowData;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

@Mixin(value = GuiUpgradeWindow.class, remap = false)
public abstract class OverclockUpgradeWindowMixin extends GuiWindow {

    @Shadow
    @Final
    private TileEntityMekanism tile;

    @Shadow
    @Final
    private GuiUpgradeScrollList scrollList;

    /**
     * Present only to satisfy the GuiWindow superclass and is not merged into the target.
     */
    protected OverclockUpgradeWindowMixin(IGuiWrapper gui, int x, int y, int width, int height,
          SelectedWindowData.WindowType type) {
        super(gui, x, y, width, height, type);
    }

    /**
     * Rewrites the arguments of the super-constructor call. Per the descriptor, index 0 is the
     * IGuiWrapper and index 4 is the height. The method is static because it runs before the
     * instance is initialised.
     */
    @ModifyArgs(method = "<init>", at = @At(
          value = "INVOKE",
          target = "Lmekanism/client/gui/element/window/GuiWindow;<init>(Lmekanism/client/gui/IGuiWrapper;IIIILmekanism/common/inventory/container/SelectedWindowData$WindowType;)V"))
    private static void mekoverclock$fitStrip(Args args) {
        if (OverclockUpgradeGui.supported(args.get(0))) {
            args.set(4, (Integer) args.get(4) + OverclockUpgradeGui.extraHeight());
        }
    }

    /**
     * Hooks the synthetic lambda lambda$new$2. With a custom type selected, it sends the removal
     * to the server with the tile, the type and Screen.m_96638_(), then cancels so the lambda's
     * own body does not run.
     */
    @Inject(method = "lambda$new$2", at = @At("HEAD"), cancellable = true)
    private void mekoverclock$uninstallCustom(CallbackInfo ci) {
        if (this.scrollList instanceof OverclockUpgradeSelection selection) {
            OverclockType type = selection.mekoverclock$getSelection();
            if (type != null) {
                OverclockNetwork.sendRemove(this.tile, type, Screen.m_96638_());
                ci.cancel();
            }
        }
    }

    /**
     * Takes over only when a custom type is selected and the tile resolves to a machine. Text is
     * drawn at x + 74 in rows at y + 20, 30 and 40, each bounded to 55 pixels, and the installed
     * line shows the current count against the fixed 16.
     */
    @Inject(method = "renderForeground", at = @At("HEAD"), cancellable = true)
    private void mekoverclock$customDetails(GuiGraphics graphics, int mouseX, int mouseY, CallbackInfo ci) {
        if (!(this.scrollList instanceof OverclockUpgradeSelection selection)) {
            return;
        }
        OverclockType type = selection.mekoverclock$getSelection();
        OverclockMachine machine = OverclockApi.find(this.tile);
        if (type != null && machine != null) {
            super.renderForeground(graphics, mouseX, mouseY);
            drawTitleText(graphics, MekanismLang.UPGRADES.translate(), 5);
            drawTextScaledBound(graphics, Component.m_237115_(type.itemTranslationKey()), relativeX + 74, relativeY + 20,
                  screenTextColor(), 55);
            drawTextScaledBound(graphics,
                  Component.m_237110_("gui.mekoverclock.installed",
                        machine.getOverclockUpgradeCount(type), 16),
                  relativeX + 74, relativeY + 30, screenTextColor(), 55);
            drawTextScaledBound(graphics, Component.m_237115_(type.descriptionTranslationKey()), relativeX + 74,
                  relativeY + 40, screenTextColor(), 55);
            ci.cancel();
        }
    }
}
