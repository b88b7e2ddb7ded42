/*
 * Lets other code reach overclock machines through a plain BlockEntity. find accepts a block
 * entity only when it implements OverclockMachine and reports support, and install and remove both
 * go through find before delegating to the machine.
 */
package icu.kudikan.mekoverclock.api;

import net.minecraft.world.level.block.entity.BlockEntity;

import org.jetbrains.annotations.Nullable;

/** Public MekOverclock helpers for APIs and other mods. */
public final class OverclockApi {
    private OverclockApi() {
    }

    @Nullable
    public static OverclockMachine find(@Nullable BlockEntity blockEntity) {
        // A tile that implements the interface but reports no support is treated like a
        // non-machine, so callers get null.
        if (blockEntity instanceof OverclockMachine machine && machine.supportsOverclockUpgrades()) {
            return machine;
        }
        return null;
    }

    public static int install(@Nullable BlockEntity blockEntity, OverclockType type, int amount) {
        OverclockMachine machine = find(blockEntity);
        // Returns 0 without touching the machine when none is found or the amount is zero or
        // negative; otherwise the machine's own result is passed back.
        return machine == null || amount <= 0 ? 0 : machine.addOverclockUpgrades(type, amount);
    }

    public static int remove(@Nullable BlockEntity blockEntity, OverclockType type, int amount) {
        OverclockMachine machine = find(blockEntity);
        return machine == null || amount <= 0 ? 0 : machine.removeOverclockUpgrades(type, amount);
    }
}
