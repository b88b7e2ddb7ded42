/*
 * Boots the mod once, when a test class first loads, and then builds Mekanism tiles in one shared
 * level for the tests to drive. The static block runs ModLauncher.load before any subclass test
 * can touch LEVEL. machine registers a block for the given id on first use and places each new
 * tile at its own x coordinate. speedMachine and installed are shortcuts built on machine and on
 * OverclockApi.install.
 */
package icu.kudikan.mekoverclock;

import host.ModLauncher;

import icu.kudikan.mekoverclock.api.OverclockApi;
import icu.kudikan.mekoverclock.api.OverclockType;

import java.util.Set;

import mekanism.api.Upgrade;
import mekanism.api.math.FloatingLong;
import mekanism.common.tile.base.TileEntityMekanism;
import mekanism.common.tile.factory.TileEntityFactory;
import mekanism.generators.common.tile.TileEntityGenerator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** Starts the mod once in the stand-in host, as Forge would, and places machines in a server level. */
abstract class HostTest {
    /**
     * Built with false, unlike the Level(true) that MachineTest uses as a client level. Every test
     * shares it, so tiles placed by earlier tests stay in it.
     */
    static final Level LEVEL = new Level(false);
    /**
     * Goes up by one on each placement, so no two tiles share a position. It is static, so it
     * keeps counting across all test classes.
     */
    private static int nextX;

    static {
        // A static initializer can't throw checked exceptions, so any load failure is wrapped. The
        // class then fails to initialize, and every test extending it errors.
        try {
            ModLauncher.load();
        } catch (Exception exception) {
            throw new IllegalStateException(exception);
        }
    }

    /** A 200-tick machine using 10 energy per tick from a 1000 buffer, placed in LEVEL. */
    static TileEntityMekanism machine(String kind, String blockId, Upgrade... supported) {
        // The id must contain a colon: "mekanism:chest" splits into "mekanism" and "chest".
        // Without a colon, id[1] throws ArrayIndexOutOfBoundsException.
        String[] id = blockId.split(":");
        ResourceLocation key = new ResourceLocation(id[0], id[1]);
        Block block = BuiltInRegistries.f_256975_.entries().get(key);
        // Several machines share a block id, so the block is created and registered only the first
        // time. Later calls reuse the registered one.
        if (block == null) {
            block = new Block();
            BuiltInRegistries.f_256975_.register(key, block);
        }
        BlockPos pos = new BlockPos(nextX++, 64, 0);
        BlockState state = block.m_49966_();
        Set<Upgrade> upgrades = Set.of(supported);
        FloatingLong max = FloatingLong.create(1000);
        FloatingLong perTick = FloatingLong.create(10);
        // Any kind other than "factory" or "generator", such as "machine", falls through to a
        // plain TileEntityMekanism.
        TileEntityMekanism tile = switch (kind) {
            case "factory" -> new TileEntityFactory<>(pos, state, upgrades, 200, max, perTick);
            case "generator" -> new TileEntityGenerator(pos, state, upgrades, 200, max, perTick);
            default -> new TileEntityMekanism(pos, state, upgrades, 200, max, perTick);
        };
        LEVEL.setBlockEntity(tile);
        return tile;
    }

    static TileEntityMekanism speedMachine() {
        return machine("machine", "mekanism:enrichment_chamber", Upgrade.SPEED, Upgrade.ENERGY);
    }

    /**
     * Overclock is installed before lossless. install's return value is ignored, so any amount
     * beyond what fits is dropped without notice.
     */
    static TileEntityMekanism installed(TileEntityMekanism tile, int overclock, int lossless) {
        OverclockApi.install(tile, OverclockType.OVERCLOCK, overclock);
        OverclockApi.install(tile, OverclockType.LOSSLESS, lossless);
        return tile;
    }
}
