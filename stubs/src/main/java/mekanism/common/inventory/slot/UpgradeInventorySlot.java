package mekanism.common.inventory.slot;

import java.util.function.Predicate;

import mekanism.api.Action;
import mekanism.api.AutomationType;

import net.minecraft.world.item.ItemStack;

/** Stand-in for Mekanism's UpgradeInventorySlot: one stack of the items its validator accepts. */
public class UpgradeInventorySlot {
    private final Predicate<ItemStack> validator;
    private ItemStack stack = ItemStack.EMPTY;

    public UpgradeInventorySlot(Predicate<ItemStack> validator) {
        this.validator = validator;
    }

    public ItemStack getStack() {
        return stack;
    }

    public void setStack(ItemStack stack) {
        this.stack = stack;
    }

    /** Inserts what fits, bounded by the item's stack size, and answers the rest. */
    public ItemStack insertItem(ItemStack toInsert, Action action, AutomationType automationType) {
        boolean fits = stack.m_41619_() || stack.m_41720_() == toInsert.m_41720_();
        if (toInsert.m_41619_() || !fits || !validator.test(toInsert)) {
            return toInsert;
        }
        int moved = Math.min(toInsert.m_41613_(), toInsert.getMaxStackSize() - stack.m_41613_());
        if (moved <= 0) {
            return toInsert;
        }
        if (action.execute()) {
            stack = new ItemStack(toInsert.m_41720_(), stack.m_41613_() + moved);
        }
        ItemStack remainder = toInsert.m_41777_();
        remainder.setCount(toInsert.m_41613_() - moved);
        return remainder.m_41619_() ? ItemStack.EMPTY : remainder;
    }

    /** Shrinks the stack by up to the amount and answers how much it shrank. */
    public int shrinkStack(int amount, Action action) {
        int shrunk = Math.min(amount, stack.m_41613_());
        if (action.execute()) {
            stack = new ItemStack(stack.m_41720_(), stack.m_41613_() - shrunk);
        }
        return shrunk;
    }
}
