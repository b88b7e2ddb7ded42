package mekanism.client.gui.element.window;

import java.util.function.DoubleSupplier;

import mekanism.api.Upgrade;
import mekanism.api.text.TextComponentUtil;
import mekanism.client.gui.IGuiWrapper;
import mekanism.client.gui.element.custom.GuiSupportedUpgrades;
import mekanism.client.gui.element.scroll.GuiUpgradeScrollList;
import mekanism.common.MekanismLang;
import mekanism.common.inventory.container.SelectedWindowData;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;

/**
 * Stand-in for Mekanism's GuiUpgradeWindow: the installed upgrades list, the details of the selected one and a
 * remove button. Its constructor's lambdas are, in order, the list's selection callback,
 * the install progress and the remove button's action ({@code lambda$new$2}).
 */
public class GuiUpgradeWindow extends GuiWindow {
    private final TileEntityMekanism tile;
    private final GuiUpgradeScrollList scrollList;
    private final DoubleSupplier progress;
    /**
     * This is a plain action that the host runs through pressRemove; Mekanism's window has a
     * clickable button element instead.
     */
    private final Runnable removeButton;
    private boolean removeActive;

    public GuiUpgradeWindow(IGuiWrapper gui, int x, int y, TileEntityMekanism tile) {
        super(gui, x, y, 156, 76 + 12 * GuiSupportedUpgrades.calculateNeededRows(),
                SelectedWindowData.WindowType.UPGRADE);
        this.tile = tile;
        scrollList = new GuiUpgradeScrollList(gui, relativeX + 6, relativeY + 18, 66, 50, tile.getComponent(),
                () -> removeActive = selectionPresent());
        progress = () -> tile.getComponent().getScaledUpgradeProgress();
        removeButton = () -> tile.getComponent().removeUpgrade(this.scrollList.getSelection(), Screen.m_96638_());
    }

    private boolean selectionPresent() {
        return scrollList.hasSelection();
    }

    public GuiUpgradeScrollList getScrollList() {
        return scrollList;
    }

    /** The host presses the remove button; it does nothing while no upgrade is selected. */
    public void pressRemove() {
        if (removeActive) {
            removeButton.run();
        }
    }

    @Override
    public void renderForeground(GuiGraphics graphics, int mouseX, int mouseY) {
        super.renderForeground(graphics, mouseX, mouseY);
        drawTitleText(graphics, MekanismLang.UPGRADES.translate(), 5);
        Upgrade selected = scrollList.getSelection();
        if (selected != null) {
            drawTextScaledBound(graphics, TextComponentUtil.build(selected), relativeX + 74, relativeY + 20,
                    screenTextColor(), 55);
            drawTextScaledBound(graphics, TextComponentUtil.build("Amount: ", tile.getComponent().getUpgrades(selected),
                    "/", selected.getMax()), relativeX + 74, relativeY + 30, screenTextColor(), 55);
            drawTextScaledBound(graphics, selected.getDescription(), relativeX + 74, relativeY + 40,
                    screenTextColor(), 55);
        }
        // A single flat fill, 52 pixels wide when complete, takes the place of Mekanism's progress
        // bar element.
        int filled = (int) (progress.getAsDouble() * 52);
        graphics.m_280509_(relativeX + 74, relativeY + 60, relativeX + 74 + filled, relativeY + 62, 0xFF3CFE9A);
    }
}
