package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

/** Stand-in for Forge's RegisterEvent: fired on the mod bus once for each registry. */
public record RegisterEvent(ResourceKey<?> key, Registry<?> registry) {
}
