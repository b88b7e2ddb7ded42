/*
 * Extends Mekanism's upgrade scroll list so that, when the screen's tile resolves to an
 * OverclockMachine, the list shows the installed Mekanism upgrades followed by every OverclockType
 * whose count is above zero. The combined list is rebuilt on each call by mekoverclock$entries(),
 * and every hook indexes into it the same way. Selection is split across the shadowed selectedType
 * and the custom mekoverclock$selection field. When no machine is found, most hooks return without
 * cancelling and the original behaviour runs. syncFrom carries the custom selection across element
 * rebuilds, and onSelectionChange is run after every change so the owning window can refresh.
 */
package icu.kudikan.mekoverclock.mixin;

import icu.kudikan.mekoverclock.api.OverclockApi;
import icu.kudikan.mekoverclock.api.OverclockMachine;
import icu.kudikan.mekoverclock.api.OverclockType;
import icu.kudikan.mekoverclock.client.OverclockUpgradeSelection;
import icu.kudikan.mekoverclock.common.registry.OverclockItems;

import java.util.ArrayList;
import java.util.List;

import mekanism.api.Upgrade;
import mekanism.api.text.TextComponentUtil;
import mekanism.client.gui.GuiMekanismTile;
import mekanism.client.gui.IGuiWrapper;
import mekanism.client.gui.element.GuiElement;
import mekanism.client.gui.element.GuiElementHolder;
import mekanism.client.gui.element.scroll.GuiScrollList;
import mekanism.client.gui.element.scroll.GuiUpgradeScrollList;
import mekanism.common.tile.component.TileComponentUpgrade;
import mekanism.common.util.UpgradeUtils;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = GuiUpgradeScrollList.class, remap = false)
public abstract class OverclockUpgradeScrollListMixin extends GuiScrollList implements OverclockUpgradeSelection {

    @Shadow
    @Final
    private TileComponentUpgrade component;

    @Shadow
    @Final
    private Runnable onSelectionChange;

    @Shadow
    private Upgrade selectedType;

    /**
     * Custom selection; setSelected leaves at most one of this and selectedType non-null, and this
     * stays null while a Mekanism upgrade is selected.
     */
    @Unique
    @Nullable
    private OverclockType mekoverclock$selection;

    /**
     * Present only to satisfy the GuiScrollList superclass; Mixin does not merge mixin
     * constructors into the target, so these arguments are never used.
     */
    protected OverclockUpgradeScrollListMixin(IGuiWrapper gui, int x, int y, int width, int height) {
        super(gui, x, y, width, height, 12, GuiElementHolder.HOLDER, 32);
    }

    @Override
    @Nullable
    public OverclockType mekoverclock$getSelection() {
        return mekoverclock$selection;
    }

    /**
     * Reports the combined row count so scrolling covers the extra overclock rows; with no
     * machine, the original count stands.
     */
    @Inject(method = "getMaxElements", at = @At("HEAD"), cancellable = true)
    private void mekoverclock$elementCount(CallbackInfoReturnable<Integer> ci) {
        if (mekoverclock$machine() != null) {
            ci.setReturnValue(mekoverclock$entries().size());
        }
    }

    /**
     * Only forces true for a custom selection; otherwise the original check decides.
     */
    @Inject(method = "hasSelection", at = @At("HEAD"), cancellable = true)
    private void mekoverclock$hasCustomSelection(CallbackInfoReturnable<Boolean> ci) {
        if (mekoverclock$selection != null) {
            ci.setReturnValue(true);
        }
    }

    /**
     * Maps a row index onto the combined list. For example, with installed [SPEED, ENERGY] and two
     * OVERCLOCK upgrades, entries are [SPEED, ENERGY, OVERCLOCK], and index 2 sets the custom
     * selection to OVERCLOCK and clears selectedType. Once a machine is present, the original is
     * cancelled even for an out-of-range index, which changes nothing.
     */
    @Inject(method = "setSelected", at = @At("HEAD"), cancellable = true)
    private void mekoverclock$select(int index, CallbackInfo ci) {
        if (mekoverclock$machine() == null) {
            return;
        }
        List<Object> entries = mekoverclock$entries();
        if (index >= 0 && index < entries.size()) {
            Object entry = entries.get(index);
            this.selectedType = entry instanceof Upgrade upgrade ? upgrade : null;
            this.mekoverclock$selection = entry instanceof OverclockType type ? type : null;
            onSelectionChange.run();
        }
        ci.cancel();
    }

    /**
     * Intercepts only when a custom type is selected, resetting both fields; otherwise the
     * original clear runs.
     */
    @Inject(method = "clearSelection", at = @At("HEAD"), cancellable = true)
    private void mekoverclock$clear(CallbackInfo ci) {
        if (mekoverclock$selection != null) {
            mekoverclock$selection = null;
            this.selectedType = null;
            onSelectionChange.run();
            ci.cancel();
        }
    }

    @Inject(method = "renderElements", at = @At("HEAD"), cancellable = true)
    private void mekoverclock$renderIcons(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks,
          CallbackInfo ci) {
        OverclockMachine machine = mekoverclock$machine();
        if (machine == null) {
            return;
        }
        // Drops a selection whose count has fallen to zero, for example after removal, so the list
        // never highlights an entry that is no longer drawn; the listener can fire twice in one
        // frame.
        if (mekoverclock$selection != null && machine.getOverclockUpgradeCount(mekoverclock$selection) == 0) {
            mekoverclock$selection = null;
            onSelectionChange.run();
        }
        if (selectedType != null && component.getUpgrades(selectedType) == 0) {
            selectedType = null;
            onSelectionChange.run();
        }
        List<Object> entries = mekoverclock$entries();
        // Used as the index of the first visible entry; the loop stops at whichever comes first,
        // the visible rows or the end of the list.
        int start = getCurrentSelection();
        for (int i = 0; i < getFocusedElements() && start + i < entries.size(); i++) {
            Object entry = entries.get(start + i);
            int y = relativeY + 1 + i * elementHeight;
            boolean selected = entry == selectedType || entry == mekoverclock$selection;
            // A row counts as hovered when the pointer lies inside the row band left of the scroll
            // bar: horizontally between 1 and barXShift - 1 past m_252754_(), vertically in band i
            // below m_252907_() + 1.
            boolean hovered = mouseX >= m_252754_() + 1 && mouseX < m_252754_() + barXShift - 1 &&
                              mouseY >= m_252907_() + 1 + i * elementHeight &&
                              mouseY < m_252907_() + 1 + (i + 1) * elementHeight;
            int color = selected ? 0xFF656565 : (hovered ? 0xFF999999 : 0xFF777777);
            graphics.m_280509_(relativeX + 1, y, relativeX + barXShift - 1, y + elementHeight, color);
            // Any entry that is not an OverclockType came from getInstalledTypes, so the cast to
            // Upgrade holds.
            ItemStack stack = entry instanceof OverclockType type
                  ? new ItemStack(OverclockItems.item(type))
                  : UpgradeUtils.getStack((Upgrade) entry);
            gui().renderItem(graphics, stack, relativeX + 3, y + 2, 0.5F);
        }
        ci.cancel();
    }

    @Inject(method = "renderForeground", at = @At("HEAD"), cancellable = true)
    private void mekoverclock$renderNames(GuiGraphics graphics, int mouseX, int mouseY, CallbackInfo ci) {
        if (mekoverclock$machine() == null) {
            return;
        }
        // Calls GuiScrollList's renderForeground directly, skipping the target's own body, which
        // is cancelled below.
        super.renderForeground(graphics, mouseX, mouseY);
        List<Object> entries = mekoverclock$entries();
        int start = getCurrentSelection();
        for (int i = 0; i < getFocusedElements() && start + i < entries.size(); i++) {
            Object entry = entries.get(start + i);
            Component name = entry instanceof OverclockType type
                  ? Component.m_237115_(type.itemTranslationKey())
                  : TextComponentUtil.build(entry);
            // Names start 13 pixels in, past the half-scale icon drawn at offset 3, and are scaled
            // to fit 44 pixels.
            drawTextScaledBound(graphics, name, relativeX + 13, relativeY + 3 + i * elementHeight, titleTextColor(),
                  44);
        }
        ci.cancel();
    }

    @Inject(method = "renderToolTip", at = @At("HEAD"), cancellable = true)
    private void mekoverclock$tooltip(GuiGraphics graphics, int mouseX, int mouseY, CallbackInfo ci) {
        if (mekoverclock$machine() == null) {
            return;
        }
        super.renderToolTip(graphics, mouseX, mouseY);
        List<Object> entries = mekoverclock$entries();
        // Integer division truncates toward zero, so a pointer just above the first row also
        // yields row 0; the mouseY >= m_252907_() + 1 test below excludes that case.
        int row = (mouseY - m_252907_() - 1) / elementHeight;
        int index = getCurrentSelection() + row;
        if (mouseX >= m_252754_() + 1 && mouseX < m_252754_() + barXShift - 1 && mouseY >= m_252907_() + 1 &&
            row < getFocusedElements() && index >= 0 && index < entries.size()) {
            Object entry = entries.get(index);
            if (entry instanceof OverclockType type) {
                // The 16 passed as the "max" argument is a fixed number, matching the cap used by
                // removal in TileComponentUpgradeMixin.
                displayTooltips(graphics, mouseX, mouseY, Component.m_237115_(type.itemTranslationKey()),
                      Component.m_237115_(type.descriptionTranslationKey()),
                      Component.m_237115_("tooltip.mekoverclock.parallel"),
                      Component.m_237110_("tooltip.mekoverclock.max", 16));
            } else {
                displayTooltips(graphics, mouseX, mouseY, ((Upgrade) entry).getDescription());
            }
        }
        ci.cancel();
    }

    /**
     * Runs after the original sync when the GUI replaces this element, copying the custom
     * selection from the old instance; it notifies even when the copied value is null.
     */
    @Inject(method = "syncFrom", at = @At("TAIL"))
    private void mekoverclock$syncSelection(GuiElement old, CallbackInfo ci) {
        if (old instanceof OverclockUpgradeSelection selection) {
            this.mekoverclock$selection = selection.mekoverclock$getSelection();
            onSelectionChange.run();
        }
    }

    /**
     * Order is getInstalledTypes order, then OverclockType.values() order restricted to counts
     * above zero; every hook depends on this order being the same on each call.
     */
    @Unique
    private List<Object> mekoverclock$entries() {
        List<Object> entries = new ArrayList<>(component.getInstalledTypes());
        OverclockMachine machine = mekoverclock$machine();
        if (machine != null) {
            for (OverclockType type : OverclockType.values()) {
                if (machine.getOverclockUpgradeCount(type) > 0) {
                    entries.add(type);
                }
            }
        }
        return entries;
    }

    @Unique
    @Nullable
    private OverclockMachine mekoverclock$machine() {
        // Null for screens that are not tile screens, or when OverclockApi.find gives no machine
        // for the tile.
        return gui() instanceof GuiMekanismTile<?, ?> screen ? OverclockApi.find(screen.getTileEntity()) : null;
    }
}
