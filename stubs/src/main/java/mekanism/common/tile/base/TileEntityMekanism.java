package mekanism.common.tile.base;

import java.util.Set;

import mekanism.api.Upgrade;
import mekanism.api.math.FloatingLong;
import mekanism.common.capabilities.energy.MachineEnergyContainer;
import mekanism.common.tile.component.TileComponentUpgrade;
import mekanism.common.tile.interfaces.IUpgradeTile;
import mekanism.common.util.MekanismUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Stand-in for Mekanism's TileEntityMekanism, as a recipe machine: the upgrades it declares (none: no upgrade
 * component), ticks per operation and an energy buffer, both recalculated through MekanismUtils when upgrades change.
 */
public class TileEntityMekanism extends BlockEntity implements IUpgradeTile {
    private final Set<Upgrade> supportedUpgrades;
    private final TileComponentUpgrade upgradeComponent;
    private final MachineEnergyContainer energyContainer;
    private final int baseTicksRequired;
    private int ticksRequired;
    private int updatePacketsSent;

    public TileEntityMekanism(BlockPos pos, BlockState state, Set<Upgrade> supportedUpgrades, int baseTicksRequired,
            FloatingLong maxEnergy, FloatingLong energyPerTick) {
        super(pos, state);
        this.supportedUpgrades = supportedUpgrades;
        this.baseTicksRequired = baseTicksRequired;
        upgradeComponent = supportedUpgrades.isEmpty() ? null : new TileComponentUpgrade(this, supportedUpgrades);
        energyContainer = new MachineEnergyContainer(this, maxEnergy, energyPerTick);
        recalculateUpgrades(Upgrade.SPEED);
    }

    @Override
    public boolean supportsUpgrades() {
        return upgradeComponent != null;
    }

    @Override
    public TileComponentUpgrade getComponent() {
        return upgradeComponent;
    }

    /** The upgrades this machine accepts in its upgrade slot. */
    public Set<Upgrade> getSupportedUpgrade() {
        return supportedUpgrades;
    }

    public void recalculateUpgrades(Upgrade upgrade) {
        if (upgrade == Upgrade.SPEED) {
            ticksRequired = MekanismUtils.getTicks(this, baseTicksRequired);
        }
        if (upgrade == Upgrade.SPEED || upgrade == Upgrade.ENERGY) {
            energyContainer.updateEnergyPerTick();
            energyContainer.updateMaxEnergy();
        }
    }

    public int getTicksRequired() {
        return ticksRequired;
    }

    public MachineEnergyContainer getEnergyContainer() {
        return energyContainer;
    }

    public void markForSave() {
        setChanged();
    }

    /**
     * Only counts the calls, unlike Mekanism, which sends the machine's update packet to the
     * clients tracking it.
     */
    public void sendUpdatePacket() {
        updatePacketsSent++;
    }

    public int getUpdatePacketsSent() {
        return updatePacketsSent;
    }

    /**
     * Saves only the upgrade counts; Mekanism's machines also save energy, inventory and other
     * state.
     */
    public void saveAdditional(CompoundTag tag) {
        if (upgradeComponent != null) {
            upgradeComponent.write(tag);
        }
    }

    public void load(CompoundTag tag) {
        if (upgradeComponent != null) {
            upgradeComponent.read(tag);
        }
    }

    public CompoundTag getUpdateTag() {
        CompoundTag tag = new CompoundTag();
        if (upgradeComponent != null) {
            upgradeComponent.addToUpdateTag(tag);
        }
        return tag;
    }

    public void handleUpdateTag(CompoundTag tag) {
        if (upgradeComponent != null) {
            upgradeComponent.readFromUpdateTag(tag);
        }
    }
}
