/*
 * Decides which Mekanism tiles take part in overclocking. Generators are detected through a class
 * looked up once when this class loads, and they are never eligible recipe machines. Factories and
 * any tile whose upgrade component supports SPEED do count as recipe machines. Speed exposure and
 * generator support are then settled by comparing a registry key's m_135827_ value with the
 * namespace constants.
 */
package icu.kudikan.mekoverclock.common;

import mekanism.api.Upgrade;
import mekanism.common.tile.base.TileEntityMekanism;
import mekanism.common.tile.factory.TileEntityFactory;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** Centralized rules for which Mekanism tiles may expose overclock modules. */
public final class OverclockSupport {
    private static final String COMPRESSED_FACTORY_NAMESPACE = "mekcompression_factories";
    private static final String COMPRESSED_GENERATOR_NAMESPACE = "mekcompression_generators";
    /**
     * Resolved once at class load and null when the generator class is missing, which makes
     * isGenerator false for every tile.
     */
    private static final Class<?> GENERATOR_TILE_CLASS = findGeneratorTileClass();

    private OverclockSupport() {
    }

    public static boolean isEligibleRecipeMachine(TileEntityMekanism tile) {
        if (tile == null || isGenerator(tile)) {
            return false;
        }
        if (tile instanceof TileEntityFactory<?>) {
            return true;
        }
        return tile.getComponent() != null && tile.getComponent().supports(Upgrade.SPEED);
    }

    public static boolean shouldExposeSpeed(TileEntityMekanism tile) {
        if (!isEligibleRecipeMachine(tile) || isGenerator(tile)) {
            return false;
        }
        // Since eligibility already holds here, this is true for any SPEED-supporting tile, so the
        // lookup below is reached only by factories whose component is null or lacks SPEED
        // support.
        if (tile.getComponent() != null && tile.getComponent().supports(Upgrade.SPEED)) {
            return true;
        }
        // Such a factory exposes speed only when the key found through BuiltInRegistries.f_256975_
        // is non-null and its m_135827_ equals the compressed factory namespace.
        ResourceLocation key = BuiltInRegistries.f_256975_.m_7981_(tile.m_58900_().m_60734_());
        return key != null && COMPRESSED_FACTORY_NAMESPACE.equals(key.m_135827_());
    }

    /**
     * The Mekanism Generators tile class is looked up reflectively, so this check
     * also works when that add-on is absent.
     */
    public static boolean isGenerator(TileEntityMekanism tile) {
        return tile != null && GENERATOR_TILE_CLASS != null && GENERATOR_TILE_CLASS.isInstance(tile);
    }

    public static boolean isSupportedGenerator(TileEntityMekanism tile) {
        if (!isGenerator(tile)) {
            return false;
        }
        // Generators qualify only when the looked-up key's m_135827_ matches the compressed
        // generator namespace; every other generator is refused.
        ResourceLocation key = BuiltInRegistries.f_256975_.m_7981_(tile.m_58900_().m_60734_());
        return key != null && COMPRESSED_GENERATOR_NAMESPACE.equals(key.m_135827_());
    }

    private static Class<?> findGeneratorTileClass() {
        try {
            // Loads without initializing, and a LinkageError is caught along with a missing class,
            // so a class that fails to link also leaves the lookup null.
            return Class.forName("mekanism.generators.common.tile.TileEntityGenerator", false,
                    OverclockSupport.class.getClassLoader());
        } catch (ClassNotFoundException | LinkageError ignored) {
            return null;
        }
    }
}
