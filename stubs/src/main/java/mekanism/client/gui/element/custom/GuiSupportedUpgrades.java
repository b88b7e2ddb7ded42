package mekanism.client.gui.element.custom;

import java.util.Set;

import mekanism.api.Upgrade;
import mekanism.api.text.TextComponentUtil;
import mekanism.client.gui.IGuiWrapper;
import mekanism.client.gui.element.GuiElement;
import mekanism.common.util.EnumUtils;
import mekanism.common.util.UpgradeUtils;

import net.minecraft.client.gui.GuiGraphics;

/**
 * Stand-in for Mekanism's GuiSupportedUpgrades: a 12 px icon per Mekanism upgrade, five on the first row after
 * the label and ten on each row below; unsupported ones are shaded.
 */
public class GuiSupportedUpgrades extends GuiElement {
    private final Set<Upgrade> supported;

    public GuiSupportedUpgrades(IGuiWrapper gui, int x, int y, Set<Upgrade> supported) {
        super(gui, x, y, 125, 2 + 12 * calculateNeededRows());
        this.supported = supported;
    }

    public static int calculateNeededRows() {
        int count = EnumUtils.UPGRADES.length;
        return count <= 5 ? 1 : 1 + (count - 5 + 9) / 10;
    }

    private static int iconX(int index) {
        return 1 + (index < 5 ? 55 + index * 12 : (index - 5) % 10 * 12);
    }

    private static int iconY(int index) {
        return 1 + (index < 5 ? 0 : (1 + (index - 5) / 10) * 12);
    }

    /**
     * This stub draws only the icons and the shade over unsupported ones; Mekanism's element also
     * writes its "Supported" label to the left of the first row, which this stub leaves out.
     */
    @Override
    public void drawBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        for (int i = 0; i < EnumUtils.UPGRADES.length; i++) {
            int x = relativeX + iconX(i);
            int y = relativeY + iconY(i);
            gui().renderItem(graphics, UpgradeUtils.getStack(EnumUtils.UPGRADES[i]), x, y, 0.75F);
            if (!supported.contains(EnumUtils.UPGRADES[i])) {
                graphics.m_280509_(x, y, x + 12, y + 12, 0x80000000);
            }
        }
    }

    @Override
    public void renderToolTip(GuiGraphics graphics, int mouseX, int mouseY) {
        for (int i = 0; i < EnumUtils.UPGRADES.length; i++) {
            int x = m_252754_() + iconX(i);
            int y = m_252907_() + iconY(i);
            if (mouseX >= x && mouseX < x + 12 && mouseY >= y && mouseY < y + 12) {
                Upgrade upgrade = EnumUtils.UPGRADES[i];
                displayTooltips(graphics, mouseX, mouseY, TextComponentUtil.build(upgrade), upgrade.getDescription());
            }
        }
    }
}
