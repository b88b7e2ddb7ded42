package icu.kudikan.mekoverclock.client;

import icu.kudikan.mekoverclock.api.OverclockApi;
import icu.kudikan.mekoverclock.api.OverclockType;

import mekanism.client.gui.GuiMekanismTile;
import mekanism.client.gui.IGuiWrapper;
import mekanism.client.gui.element.custom.GuiSupportedUpgrades;
import mekanism.common.util.EnumUtils;

/**
 * Checks shared by the upgrade screen mixins. They live outside the mixin package because Mixin
 * rejects non-private static mixin methods, and a mixin class can never be called directly.
 */
public final class OverclockUpgradeGui {
    private OverclockUpgradeGui() {
    }

    public static boolean supported(IGuiWrapper wrapper) {
        // Both the resize and the drawing depend on this, so the height and the icons always
        // agree.
        return wrapper instanceof GuiMekanismTile<?, ?> screen && OverclockApi.find(screen.getTileEntity()) != null;
    }

    public static int extraHeight() {
        // Pixel height to add, never negative. For example, 8 icons need 2 rows, so nothing is
        // added if Mekanism already reserves 2.
        int oldRows = GuiSupportedUpgrades.calculateNeededRows();
        int count = EnumUtils.UPGRADES.length + OverclockType.values().length;
        int newRows = count <= 5 ? 1 : 2 + (count - 5) / 10;
        return Math.max(0, newRows - oldRows) * 12;
    }
}
