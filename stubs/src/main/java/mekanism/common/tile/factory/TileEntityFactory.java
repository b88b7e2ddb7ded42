package mekanism.common.tile.factory;

import java.util.Set;

import mekanism.api.Upgrade;
import mekanism.api.math.FloatingLong;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Mekanism's TileEntityFactory: a machine that processes several recipes side by side. */
public class TileEntityFactory<RECIPE> extends TileEntityMekanism {
    /**
     * Adds nothing to its base, while Mekanism's factory runs several processes at once.
     */
    public TileEntityFactory(BlockPos pos, BlockState state, Set<Upgrade> supportedUpgrades, int baseTicksRequired,
            FloatingLong maxEnergy, FloatingLong energyPerTick) {
        super(pos, state, supportedUpgrades, baseTicksRequired, maxEnergy, energyPerTick);
    }
}
