package mekanism.common.inventory.container.sync;

/** Stand-in for Mekanism's ISyncableData: a value a container copies from the server to the client. */
public interface ISyncableData {
}
