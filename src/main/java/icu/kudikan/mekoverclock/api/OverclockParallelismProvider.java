package icu.kudikan.mekoverclock.api;

import dev.gugugaga233.fluxnetworksultimateaddon.impl.api.energy.AbsoluteInteger;

import icu.kudikan.parallelapi.ParallelNumbers;
import icu.kudikan.parallelapi.ParallelismProvider;

import net.minecraft.world.level.block.entity.BlockEntity;

/** Parallelism provider for overclock machines; it contributes a neutral multiplier. */
public final class OverclockParallelismProvider {
    /**
     * Registered by the mod constructor into ParallelismRegistry.
     */
    public static final ParallelismProvider PROVIDER = OverclockParallelismProvider::multiplierFor;

    private OverclockParallelismProvider() {
    }

    /**
     * The machine argument is ignored, so every block entity gets ParallelNumbers.one() whatever
     * its modules.
     */
    public static AbsoluteInteger multiplierFor(BlockEntity machine) {
        // Overclock modules add no global parallel multiplier.
        return ParallelNumbers.one();
    }
}
