package mekanism.generators.common.tile;

import java.util.Set;

import mekanism.api.Upgrade;
import mekanism.api.math.FloatingLong;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Mekanism Generators' TileEntityGenerator, the base of every generator. */
public class TileEntityGenerator extends TileEntityMekanism {
    /**
     * Adds nothing to its base; Mekanism's generator also produces and emits energy.
     */
    public TileEntityGenerator(BlockPos pos, BlockState state, Set<Upgrade> supportedUpgrades, int baseTicksRequired,
            FloatingLong maxEnergy, FloatingLong energyPerTick) {
        super(pos, state, supportedUpgrades, baseTicksRequired, maxEnergy, energyPerTick);
    }
}
