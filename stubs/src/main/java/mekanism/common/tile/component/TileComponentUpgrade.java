package mekanism.common.tile.component;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.api.Upgrade;
import mekanism.common.inventory.container.sync.ISyncableData;
import mekanism.common.inventory.container.sync.SyncableInt;
import mekanism.common.inventory.slot.UpgradeInventorySlot;
import mekanism.common.item.interfaces.IUpgradeItem;
import mekanism.common.tile.base.TileEntityMekanism;
import mekanism.common.util.UpgradeUtils;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/**
 * Stand-in for Mekanism's TileComponentUpgrade: the installed upgrades of a machine, its upgrade slot (installed one
 * at a time after a delay) and the output slot removed upgrades go to.
 */
public class TileComponentUpgrade {
    private static final int UPGRADE_TICKS_REQUIRED = 20;

    private final Map<Upgrade, Integer> upgrades = new EnumMap<>(Upgrade.class);
    private final Set<Upgrade> supported;
    private final TileEntityMekanism tile;
    private final UpgradeInventorySlot upgradeSlot;
    private final UpgradeInventorySlot upgradeOutputSlot;
    private int upgradeTicks;

    public TileComponentUpgrade(TileEntityMekanism tile, Set<Upgrade> supported) {
        this.tile = tile;
        this.supported = supported;
        upgradeSlot = new UpgradeInventorySlot(stack -> stack.m_41720_() instanceof IUpgradeItem item
                && tile.getSupportedUpgrade().contains(item.getUpgradeType(stack)));
        upgradeOutputSlot = new UpgradeInventorySlot(stack -> true);
    }

    public UpgradeInventorySlot getUpgradeSlot() {
        return upgradeSlot;
    }

    public UpgradeInventorySlot getUpgradeOutputSlot() {
        return upgradeOutputSlot;
    }

    public boolean supports(Upgrade upgrade) {
        return supported.contains(upgrade);
    }

    public int getUpgrades(Upgrade upgrade) {
        return upgrades.getOrDefault(upgrade, 0);
    }

    public List<Upgrade> getInstalledTypes() {
        return upgrades.keySet().stream().filter(upgrade -> getUpgrades(upgrade) > 0).toList();
    }

    public double getScaledUpgradeProgress() {
        return upgradeTicks / (double) UPGRADE_TICKS_REQUIRED;
    }

    /** Installs one upgrade from the upgrade slot once it has sat there for the delay. */
    public void tickServer() {
        // Unlike Mekanism, which installs as many items from the upgrade slot as fit below the
        // maximum once the delay is reached, this stub installs one item per delay. For example,
        // with a stack of 3, upgradeTicks counts 0 to 20 over 20 ticks, the next tick installs one
        // and resets it to 0, so all three take 63 ticks.
        ItemStack stack = upgradeSlot.getStack();
        if (stack.m_41720_() instanceof IUpgradeItem item) {
            Upgrade type = item.getUpgradeType(stack);
            if (supports(type) && getUpgrades(type) < type.getMax()) {
                if (upgradeTicks < UPGRADE_TICKS_REQUIRED) {
                    upgradeTicks++;
                    return;
                }
                upgrades.merge(type, 1, Integer::sum);
                upgradeSlot.shrinkStack(1, Action.EXECUTE);
                tile.recalculateUpgrades(type);
                tile.markForSave();
            }
        }
        upgradeTicks = 0;
    }

    /** Moves one installed upgrade, or all of them, to the output slot, as far as it has room. */
    public void removeUpgrade(Upgrade type, boolean removeAll) {
        int amount = removeAll ? getUpgrades(type) : Math.min(1, getUpgrades(type));
        ItemStack stack = UpgradeUtils.getStack(type);
        stack.setCount(amount);
        int removed = amount - upgradeOutputSlot.insertItem(stack, Action.EXECUTE, AutomationType.INTERNAL).m_41613_();
        if (removed > 0) {
            upgrades.merge(type, -removed, Integer::sum);
            tile.recalculateUpgrades(type);
            tile.markForSave();
        }
    }

    public List<ISyncableData> getSpecificSyncableData() {
        List<ISyncableData> data = new ArrayList<>();
        for (Upgrade upgrade : supported) {
            data.add(SyncableInt.create(() -> getUpgrades(upgrade), value -> upgrades.put(upgrade, value)));
        }
        return data;
    }

    public void write(CompoundTag tag) {
        upgrades.forEach((upgrade, count) -> tag.m_128405_("upgrade_" + upgrade.name(), count));
    }

    /** Reads the installed upgrades, then lets the machine recalculate what they change. */
    public void read(CompoundTag tag) {
        for (Upgrade upgrade : supported) {
            upgrades.put(upgrade, tag.m_128451_("upgrade_" + upgrade.name()));
            tile.recalculateUpgrades(upgrade);
        }
    }

    public void addToUpdateTag(CompoundTag tag) {
        write(tag);
    }

    public void readFromUpdateTag(CompoundTag tag) {
        for (Upgrade upgrade : supported) {
            upgrades.put(upgrade, tag.m_128451_("upgrade_" + upgrade.name()));
        }
    }
}
