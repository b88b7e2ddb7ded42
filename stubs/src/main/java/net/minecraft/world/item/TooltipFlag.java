package net.minecraft.world.item;

/** Stand-in for Minecraft's TooltipFlag (normal or advanced tooltips). */
public interface TooltipFlag {
}
