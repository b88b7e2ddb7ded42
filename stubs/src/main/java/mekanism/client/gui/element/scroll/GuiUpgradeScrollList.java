package mekanism.client.gui.element.scroll;

import java.util.List;

import mekanism.api.Upgrade;
import mekanism.api.text.TextComponentUtil;
import mekanism.client.gui.IGuiWrapper;
import mekanism.client.gui.element.GuiElement;
import mekanism.client.gui.element.GuiElementHolder;
import mekanism.common.tile.component.TileComponentUpgrade;
import mekanism.common.util.UpgradeUtils;

import net.minecraft.client.gui.GuiGraphics;

/** Stand-in for Mekanism's GuiUpgradeScrollList: the installed upgrades of a machine, one selectable per row. */
public class GuiUpgradeScrollList extends GuiScrollList {
    private final TileComponentUpgrade component;
    private final Runnable onSelectionChange;
    private Upgrade selectedType;

    public GuiUpgradeScrollList(IGuiWrapper gui, int x, int y, int width, int height, TileComponentUpgrade component,
            Runnable onSelectionChange) {
        super(gui, x, y, width, height, 12, GuiElementHolder.HOLDER, 32);
        this.component = component;
        this.onSelectionChange = onSelectionChange;
    }

    public Upgrade getSelection() {
        return selectedType;
    }

    @Override
    public int getMaxElements() {
        return component.getInstalledTypes().size();
    }

    @Override
    public boolean hasSelection() {
        return selectedType != null;
    }

    @Override
    public void setSelected(int index) {
        List<Upgrade> installed = component.getInstalledTypes();
        if (index >= 0 && index < installed.size()) {
            selectedType = installed.get(index);
            onSelectionChange.run();
        }
    }

    @Override
    public void clearSelection() {
        selectedType = null;
        onSelectionChange.run();
    }

    @Override
    public void renderElements(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        if (selectedType != null && component.getUpgrades(selectedType) == 0) {
            clearSelection();
        }
        List<Upgrade> shown = shown();
        for (int i = 0; i < shown.size(); i++) {
            int y = relativeY + 1 + i * elementHeight;
            int color = shown.get(i) == selectedType ? 0xFF656565 : 0xFF777777;
            // Each row here is a flat colour fill, whereas Mekanism's list draws textured row
            // backgrounds.
            graphics.m_280509_(relativeX + 1, y, relativeX + barXShift - 1, y + elementHeight, color);
            gui().renderItem(graphics, UpgradeUtils.getStack(shown.get(i)), relativeX + 3, y + 2, 0.5F);
        }
    }

    @Override
    public void renderForeground(GuiGraphics graphics, int mouseX, int mouseY) {
        super.renderForeground(graphics, mouseX, mouseY);
        List<Upgrade> shown = shown();
        for (int i = 0; i < shown.size(); i++) {
            drawTextScaledBound(graphics, TextComponentUtil.build(shown.get(i)), relativeX + 13,
                    relativeY + 3 + i * elementHeight, titleTextColor(), 44);
        }
    }

    @Override
    public void renderToolTip(GuiGraphics graphics, int mouseX, int mouseY) {
        super.renderToolTip(graphics, mouseX, mouseY);
        List<Upgrade> shown = shown();
        int row = Math.floorDiv(mouseY - m_252907_() - 1, elementHeight);
        if (mouseX >= m_252754_() + 1 && mouseX < m_252754_() + barXShift - 1 && row >= 0 && row < shown.size()) {
            displayTooltips(graphics, mouseX, mouseY, shown.get(row).getDescription());
        }
    }

    @Override
    public void syncFrom(GuiElement element) {
        super.syncFrom(element);
        if (element instanceof GuiUpgradeScrollList old) {
            selectedType = old.selectedType;
        }
    }

    /**
     * Always starts at the first installed upgrade, because getCurrentSelection answers 0 in this
     * stub; Mekanism's list starts wherever its scroll bar has been moved to.
     */
    private List<Upgrade> shown() {
        List<Upgrade> installed = component.getInstalledTypes();
        int from = getCurrentSelection();
        return installed.subList(from, Math.min(installed.size(), from + getFocusedElements()));
    }
}
