package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Minecraft's Block; its id is its key in the block registry. */
public class Block {
    /** defaultBlockState */
    public BlockState m_49966_() {
        return new BlockState(this);
    }
}
