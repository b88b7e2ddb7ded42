/*
 * Opens a versioned network channel with one client-to-server message, which asks the server to
 * remove overclock upgrades from the machine the player has open. sendRemove packs the tile
 * position, the upgrade type and an "all" flag. On the server, the handler acts only if the
 * sender's open container matches that exact tile and position and the tile has an
 * OverclockUpgradeComponent; it then delegates to mekoverclock$removeUpgrade.
 */
package icu.kudikan.mekoverclock.network;

import icu.kudikan.mekoverclock.api.OverclockApi;
import icu.kudikan.mekoverclock.api.OverclockType;
import icu.kudikan.mekoverclock.common.OverclockUpgradeComponent;

import java.util.function.Supplier;

import mekanism.common.inventory.container.tile.MekanismTileContainer;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Channel registration plus the single "remove upgrades" packet.
 */
public final class OverclockNetwork {
    private static final String VERSION = "1";
    /**
     * Both sides must report the same version string, so a peer with a different VERSION is
     * refused.
     */
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("mekoverclock", "upgrades"),
            () -> VERSION, VERSION::equals, VERSION::equals
    );

    private OverclockNetwork() {}

    public static void register() {
        // Uses message id 0, and handling runs on the main thread rather than the network thread.
        CHANNEL.messageBuilder(RemoveUpgrade.class, 0, NetworkDirection.PLAY_TO_SERVER)
                .encoder(RemoveUpgrade::encode)
                .decoder(RemoveUpgrade::decode)
                .consumerMainThread(RemoveUpgrade::handle)
                .add();
    }

    public static void sendRemove(TileEntityMekanism tile, OverclockType type, boolean all) {
        CHANNEL.sendToServer(new RemoveUpgrade(tile.m_58899_(), type, all));
    }

    private record RemoveUpgrade(BlockPos pos, OverclockType type, boolean all) {
        private void encode(FriendlyByteBuf buffer) {
            // decode must read the fields in this same order (position, enum, boolean), so any
            // change here must be mirrored there.
            buffer.m_130064_(pos);
            buffer.m_130068_(type);
            buffer.writeBoolean(all);
        }

        private static RemoveUpgrade decode(FriendlyByteBuf buffer) {
            return new RemoveUpgrade(buffer.m_130135_(), buffer.m_130066_(OverclockType.class), buffer.readBoolean());
        }

        private void handle(Supplier<NetworkEvent.Context> context) {
            ServerPlayer sender = context.get().getSender();
            // Only a player whose open menu is a Mekanism tile container can trigger removal.
            if (sender != null && sender.f_36096_ instanceof MekanismTileContainer<?> container) {
                TileEntityMekanism tile = container.getTileEntity();
                // Every condition must hold: the container's tile sits at the packet's position,
                // the container and level checks pass for the sender, the tile at that position in
                // the sender's level is this same object, OverclockApi finds it, and its component
                // handles upgrades.
                if (tile.m_58899_().equals(pos)
                        && container.m_6875_(sender)
                        && sender.m_9236_().m_46805_(pos)
                        && sender.m_9236_().m_7702_(pos) == tile
                        && OverclockApi.find(tile) != null
                        && tile.getComponent() instanceof OverclockUpgradeComponent upgrades) {
                    upgrades.mekoverclock$removeUpgrade(type, all);
                }
            }
            // Marked handled even when the checks fail, so a rejected request is dropped silently.
            context.get().setPacketHandled(true);
        }
    }
}
