package icu.kudikan.parallelapi;

import dev.gugugaga233.fluxnetworksultimateaddon.impl.api.energy.AbsoluteInteger;

import net.minecraft.world.level.block.entity.BlockEntity;

/** Stand-in for the parallel API's ParallelismProvider: the parallel multiplier a mod gives a block entity. */
@FunctionalInterface
public interface ParallelismProvider {
    AbsoluteInteger getMultiplier(BlockEntity blockEntity);
}
