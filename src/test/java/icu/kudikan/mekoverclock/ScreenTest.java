/*
 * Builds Mekanism's upgrade widgets for tiles with and without support, then checks the draw calls
 * that GuiGraphics records. It covers the supported-upgrades strip, the upgrade scroll list and
 * the upgrade window. In the scroll list, selection moves between Mekanism upgrades and overclock
 * types. In the window, the remove button sends a packet through OverclockNetwork, which the
 * server acts on only for a matching open container.
 */
package icu.kudikan.mekoverclock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import icu.kudikan.mekoverclock.api.OverclockApi;
import icu.kudikan.mekoverclock.api.OverclockMachine;
import icu.kudikan.mekoverclock.api.OverclockType;
import icu.kudikan.mekoverclock.client.OverclockUpgradeSelection;
import icu.kudikan.mekoverclock.common.registry.OverclockItems;
import icu.kudikan.mekoverclock.network.OverclockNetwork;

import java.util.List;
import java.util.Set;

import mekanism.api.Upgrade;
import mekanism.client.gui.GuiMekanismTile;
import mekanism.client.gui.element.custom.GuiSupportedUpgrades;
import mekanism.client.gui.element.scroll.GuiUpgradeScrollList;
import mekanism.client.gui.element.window.GuiUpgradeWindow;
import mekanism.common.inventory.container.tile.MekanismTileContainer;
import mekanism.common.tile.base.TileEntityMekanism;
import mekanism.common.util.UpgradeUtils;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.simple.SimpleChannel;

import org.junit.jupiter.api.Test;

class ScreenTest extends HostTest {
    /**
     * JUnit creates a new instance for each test by default, so this counter starts at 0 in every
     * test.
     */
    private int selectionChanges;

    /** A supported machine with one Mekanism SPEED upgrade, 2 overclock and 3 lossless modules. */
    private static TileEntityMekanism upgradedMachine() {
        TileEntityMekanism tile = installed(speedMachine(), 2, 3);
        tile.getComponent().getUpgradeSlot().setStack(UpgradeUtils.getStack(Upgrade.SPEED));
        // Runs 21 server ticks (0 through 20) so that the slot has moved the SPEED upgrade into
        // the machine.
        for (int tick = 0; tick <= 20; tick++) {
            tile.getComponent().tickServer();
        }
        return tile;
    }

    private static GuiMekanismTile<?, ?> screen(TileEntityMekanism tile) {
        return new GuiMekanismTile<>(new MekanismTileContainer<>(tile), 100, 50);
    }

    private static List<String> texts(GuiGraphics graphics) {
        return graphics.drawn(GuiGraphics.Text.class).stream().map(GuiGraphics.Text::text).toList();
    }

    private static List<String> tooltip(GuiGraphics graphics) {
        return graphics.drawn(GuiGraphics.Tooltip.class).get(0).lines();
    }

    @Test
    void supportedUpgradesGrowAndShowOverclockIconsWithTheirTooltip() {
        GuiMekanismTile<?, ?> screen = screen(speedMachine());
        GuiSupportedUpgrades widget = new GuiSupportedUpgrades(screen, 10, 20, Set.of(Upgrade.SPEED));
        GuiSupportedUpgrades plain = new GuiSupportedUpgrades(screen(machine("machine", "mekanism:chest", Upgrade.ENERGY)),
                10, 20, Set.of(Upgrade.ENERGY));
        // The strip grows by 12 pixels, one row. With 4 Mekanism upgrades plus 2 types,
        // extraHeight's formula gives 2 rows for 6 icons. The chest screen is unsupported and gets
        // no extra height.
        assertEquals(plain.getHeight() + 12, widget.getHeight());
        GuiGraphics graphics = new GuiGraphics();
        widget.drawBackground(graphics, 0, 0, 0);
        List<GuiGraphics.Item> icons = graphics.drawn(GuiGraphics.Item.class);
        // The two overclock icons follow the four Mekanism icons, at indices 4 and 5.
        assertEquals(List.of(OverclockItems.OVERCLOCK_UPGRADE.get(), OverclockItems.LOSSLESS_OVERCLOCK_UPGRADE.get()),
                icons.subList(4, 6).stream().map(icon -> icon.stack().m_41720_()).toList());
        for (int i = 0; i < 6; i++) {
            GuiGraphics.Item icon = icons.get(i);
            GuiGraphics hover = new GuiGraphics();
            // The icon's far corner, on the display.
            widget.renderToolTip(hover, screen.getLeft() + icon.x() + 11, screen.getTop() + icon.y() + 11);
            // Indices 0 to 3 expect Mekanism's own descriptions, and 4 and 5 the overclock item
            // names.
            String expected = i < 4 ? Upgrade.values()[i].getDescription().getString()
                    : i == 4 ? "Overclock Upgrade" : "Lossless Overclock Upgrade";
            assertTrue(tooltip(hover).contains(expected), tooltip(hover) + " lacks " + expected);
        }
        GuiGraphics plainGraphics = new GuiGraphics();
        plain.drawBackground(plainGraphics, 0, 0, 0);
        // An unsupported machine draws only Mekanism's four icons.
        assertEquals(4, plainGraphics.drawn(GuiGraphics.Item.class).size());
    }

    @Test
    void upgradeListShowsMekanismUpgradesThenOverclockTypes() {
        TileEntityMekanism tile = upgradedMachine();
        GuiUpgradeScrollList list = new GuiUpgradeScrollList(screen(tile), 5, 5, 66, 50, tile.getComponent(),
                () -> selectionChanges++);
        OverclockUpgradeSelection selection = (OverclockUpgradeSelection) list;
        // 3 rows: SPEED plus both types, because each has a non-zero count.
        assertEquals(3, list.getMaxElements());
        GuiGraphics graphics = new GuiGraphics();
        list.renderElements(graphics, 0, 0, 0);
        list.renderForeground(graphics, 0, 0);
        assertEquals(List.of(UpgradeUtils.getStack(Upgrade.SPEED).m_41720_(), OverclockItems.OVERCLOCK_UPGRADE.get(),
                OverclockItems.LOSSLESS_OVERCLOCK_UPGRADE.get()), graphics.drawn(GuiGraphics.Item.class).stream()
                .map(icon -> icon.stack().m_41720_()).toList());
        assertEquals(List.of("Speed", "Overclock Upgrade", "Lossless Overclock Upgrade"), texts(graphics));

        // Row 2 selects lossless. Mekanism's own selection then reads null even though
        // hasSelection is true.
        list.setSelected(2);
        assertSame(OverclockType.LOSSLESS, selection.mekoverclock$getSelection());
        assertTrue(list.hasSelection());
        assertNull(list.getSelection());
        GuiGraphics hover = new GuiGraphics();
        // Rows are 12 pixels apart, so 1 + 2 × 12 lands inside the third row.
        list.renderToolTip(hover, list.m_252754_() + 2, list.m_252907_() + 1 + 2 * 12);
        assertEquals("Lossless Overclock Upgrade", tooltip(hover).get(0));
        list.setSelected(0);
        assertSame(Upgrade.SPEED, list.getSelection());
        assertNull(selection.mekoverclock$getSelection());
        list.setSelected(1);
        list.clearSelection();
        assertFalse(list.hasSelection());
        // 4 changes in all: setSelected(2), setSelected(0), setSelected(1) and clearSelection.
        assertEquals(4, selectionChanges);

        list.setSelected(1);
        GuiUpgradeScrollList rebuilt = new GuiUpgradeScrollList(screen(tile), 5, 5, 66, 50, tile.getComponent(), () -> { });
        // syncFrom must carry an overclock-type selection into the rebuilt list, not only
        // Mekanism's selection.
        rebuilt.syncFrom(list);
        assertSame(OverclockType.OVERCLOCK, ((OverclockUpgradeSelection) rebuilt).mekoverclock$getSelection());
        // A selected type whose count fell to 0 drops out when the list draws.
        OverclockApi.remove(tile, OverclockType.OVERCLOCK, 2);
        list.renderElements(new GuiGraphics(), 0, 0, 0);
        assertNull(selection.mekoverclock$getSelection());
        // The row count drops from 3 to 2 once overclock reaches 0.
        assertEquals(2, list.getMaxElements());
    }

    @Test
    void upgradeWindowShowsTheSelectedTypeAndItsRemoveButtonSendsThePacket() {
        TileEntityMekanism tile = upgradedMachine();
        GuiMekanismTile<?, ?> screen = screen(tile);
        GuiUpgradeWindow window = new GuiUpgradeWindow(screen, 0, 0, tile);
        TileEntityMekanism chest = machine("machine", "mekanism:chest", Upgrade.ENERGY);
        GuiUpgradeWindow plain = new GuiUpgradeWindow(screen(chest), 0, 0, chest);
        // The window grows by the same 12 pixels as the strip, measured against the unsupported
        // chest.
        assertEquals(plain.getHeight() + 12, window.getHeight());
        window.getScrollList().setSelected(2);
        GuiGraphics graphics = new GuiGraphics();
        window.renderForeground(graphics, 0, 0);
        // The foreground shows the title, the selected type's name, its installed count against
        // the cap of 16, and its description.
        assertEquals(List.of("Upgrades", "Lossless Overclock Upgrade", "Installed 3/16",
                "Each module halves processing time and doubles energy use"), texts(graphics));

        ServerPlayer player = new ServerPlayer(LEVEL);
        SimpleChannel.connectedPlayer = player;
        player.f_36096_ = new MekanismTileContainer<>(tile);
        // Without shift, one press removes one lossless module, taking 3 to 2. With shift held,
        // the next press removes the rest. All 3 end up in the output.
        window.pressRemove();
        assertEquals(2, ((OverclockMachine) tile).getOverclockUpgradeCount(OverclockType.LOSSLESS));
        Screen.setShiftDown(true);
        window.pressRemove();
        Screen.setShiftDown(false);
        assertEquals(0, ((OverclockMachine) tile).getOverclockUpgradeCount(OverclockType.LOSSLESS));
        assertEquals(3, tile.getComponent().getUpgradeOutputSlot().getStack().m_41613_());

        // The server acts only for the sender's open container at that position.
        OverclockNetwork.sendRemove(installed(speedMachine(), 1, 0), OverclockType.OVERCLOCK, true);
        player.f_36096_ = null;
        OverclockNetwork.sendRemove(tile, OverclockType.OVERCLOCK, true);
        LEVEL.removeBlockEntity(tile.m_58899_());
        player.f_36096_ = new MekanismTileContainer<>(tile);
        OverclockNetwork.sendRemove(tile, OverclockType.OVERCLOCK, true);
        assertEquals(2, ((OverclockMachine) tile).getOverclockUpgradeCount(OverclockType.OVERCLOCK));

        // With a Mekanism upgrade selected, the button is Mekanism's own.
        tile.getComponent().getUpgradeOutputSlot().setStack(ItemStack.EMPTY);
        window.getScrollList().setSelected(0);
        window.pressRemove();
        assertEquals(0, tile.getComponent().getUpgrades(Upgrade.SPEED));
    }
}
