package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Stand-in for Minecraft's UseOnContext: the level ({@code m_43725_}), the player ({@code m_43723_}), the clicked
 * position ({@code m_8083_}) and the item in hand ({@code m_43722_}).
 */
public record UseOnContext(Level m_43725_, Player m_43723_, BlockPos m_8083_, ItemStack m_43722_) {
}
