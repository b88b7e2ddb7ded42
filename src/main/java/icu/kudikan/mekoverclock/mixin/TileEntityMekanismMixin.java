/*
 * Lets Mekanism machines that pass OverclockSupport.shouldExposeSpeed accept the SPEED upgrade in
 * their upgrade slot, and keeps two per-tile overclock counts (normal and lossless), each limited
 * to 0..16. add and remove change a count and then call onOverclockUpgradesChanged, which makes
 * the tile recompute its SPEED and ENERGY upgrades, marks it for saving and may send an update
 * packet. A separate native tick value, never below 1, is kept alongside.
 */
package icu.kudikan.mekoverclock.mixin;

import icu.kudikan.mekoverclock.api.OverclockType;
import icu.kudikan.mekoverclock.common.NativeOverclockMachine;
import icu.kudikan.mekoverclock.common.OverclockSupport;

import java.util.LinkedHashSet;
import java.util.Set;

import mekanism.api.Upgrade;
import mekanism.common.tile.base.TileEntityMekanism;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Exposes the Mekanism SPEED upgrade in the upgrade slot of supported machines and tracks
 * MekOverclock's own normal/lossless overclock upgrade counts.
 */
@Mixin(value = TileEntityMekanism.class, remap = false)
public abstract class TileEntityMekanismMixin implements NativeOverclockMachine {
    @Unique private static final String MEKOVERCLOCK_NORMAL_KEY = "mekoverclock_overclock_upgrades";
    @Unique private static final String MEKOVERCLOCK_LOSSLESS_KEY = "mekoverclock_lossless_upgrades";

    /**
     * Installed counts, starting at 0; add, remove and set each keep them within 0..16.
     */
    @Unique private int mekoverclock$normalUpgrades;
    @Unique private int mekoverclock$losslessUpgrades;

    @SuppressWarnings("ConstantConditions")
    @Unique
    private TileEntityMekanism mekoverclock$tile() {
        return (TileEntityMekanism) (Object) this;
    }

    @Inject(method = "getSupportedUpgrade",
            at = @At("RETURN"),
            cancellable = true)
    private void mekoverclock$exposeSpeedToUpgradeSlot(CallbackInfoReturnable<Set<Upgrade>> callback) {
        TileEntityMekanism tile = mekoverclock$tile();
        if (!OverclockSupport.shouldExposeSpeed(tile)) {
            return;
        }

        // A null result is left as is, and a set that already holds SPEED is not replaced.
        Set<Upgrade> current = callback.getReturnValue();
        if (current != null && !current.contains(Upgrade.SPEED)) {
            Set<Upgrade> expanded = new LinkedHashSet<>(current);
            expanded.add(Upgrade.SPEED);
            // For example, {ENERGY, MUFFLING} becomes an unmodifiable {ENERGY, MUFFLING, SPEED},
            // keeping the original order and appending SPEED last.
            callback.setReturnValue(Set.copyOf(expanded));
        }
    }

    // NativeOverclockMachine

    @Override
    public boolean supportsOverclockUpgrades() {
        TileEntityMekanism tile = mekoverclock$tile();
        return tile.supportsUpgrades() && OverclockSupport.shouldExposeSpeed(tile);
    }

    @Override
    public int getOverclockUpgradeCount(OverclockType type) {
        if (!supportsOverclockUpgrades()) {
            return 0;
        }
        // Any type other than OVERCLOCK reads the lossless count.
        return type == OverclockType.OVERCLOCK ? mekoverclock$normalUpgrades : mekoverclock$losslessUpgrades;
    }

    @Override
    public int getOverclockUpgradeMax(OverclockType type) {
        return supportsOverclockUpgrades() ? 16 : 0;
    }

    @Override
    public int addOverclockUpgrades(OverclockType type, int amount) {
        if (!supportsOverclockUpgrades() || amount <= 0) {
            return 0;
        }

        int installed = getOverclockUpgradeCount(type);
        // The free room is clamped at zero, so a count already at the cap adds nothing. For
        // example, with 14 installed and 5 requested, min(5, 16 - 14) adds 2.
        int added = Math.min(amount, Math.max(0, getOverclockUpgradeMax(type) - installed));
        // A full machine returns 0 here without triggering a recalculation or save.
        if (added <= 0) {
            return 0;
        }
        if (type == OverclockType.OVERCLOCK) {
            mekoverclock$normalUpgrades += added;
        } else {
            mekoverclock$losslessUpgrades += added;
        }
        onOverclockUpgradesChanged();
        return added;
    }

    @Override
    public void setOverclockUpgradeCount(OverclockType type, int amount) {
        // Unlike add and remove, this skips the support check and the change callback, so nothing
        // is recalculated or saved here; for example, 20 becomes 16 and -3 becomes 0.
        int clamped = Math.max(0, Math.min(16, amount));
        if (type == OverclockType.OVERCLOCK) {
            mekoverclock$normalUpgrades = clamped;
        } else {
            mekoverclock$losslessUpgrades = clamped;
        }
    }

    @Override
    public int removeOverclockUpgrades(OverclockType type, int amount) {
        if (!supportsOverclockUpgrades() || amount <= 0) {
            return 0;
        }

        // Removal is capped at what is installed, so asking to remove 10 of 3 removes 3.
        int removed = Math.min(amount, getOverclockUpgradeCount(type));
        if (removed <= 0) {
            return 0;
        }
        if (type == OverclockType.OVERCLOCK) {
            mekoverclock$normalUpgrades -= removed;
        } else {
            mekoverclock$losslessUpgrades -= removed;
        }
        onOverclockUpgradesChanged();
        return removed;
    }

    @Override
    public void onOverclockUpgradesChanged() {
        TileEntityMekanism tile = mekoverclock$tile();
        // Machines without support skip the recalculation, save and packet entirely.
        if (!supportsOverclockUpgrades()) {
            return;
        }
        tile.recalculateUpgrades(Upgrade.SPEED);
        tile.recalculateUpgrades(Upgrade.ENERGY);
        tile.markForSave();
        // The update packet is sent only when both checks on the tile pass.
        if (tile.m_58904_() != null && !tile.m_58904_().m_5776_()) {
            tile.sendUpdatePacket();
        }
    }

    // Per-machine native tick count, never below 1.
    @Unique private int mekoverclock$nativeTicks = 1;

    @Override
    public int mekoverclock$getNativeTicks() {
        // Clamped again on read, so the result is at least 1 even if the field was set without
        // going through the setter.
        return Math.max(1, mekoverclock$nativeTicks);
    }

    @Override
    public void mekoverclock$setNativeTicks(int ticks) {
        mekoverclock$nativeTicks = Math.max(1, ticks);
    }

}
