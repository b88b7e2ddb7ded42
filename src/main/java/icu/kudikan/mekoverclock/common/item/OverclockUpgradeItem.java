/*
 * Item that carries an OverclockType and that Mekanism treats as an upgrade item, and that can
 * also be installed by using it on a block. The use handler finds an OverclockMachine through
 * OverclockApi.find on the block entity at the clicked position. It then asks OverclockApi.install
 * to take up to the held count of this type, and hands the number it reports as added to m_41774_
 * on the held stack. The tooltip shows the type's description key and fixed text keys.
 */
package icu.kudikan.mekoverclock.common.item;

import icu.kudikan.mekoverclock.api.OverclockApi;
import icu.kudikan.mekoverclock.api.OverclockMachine;
import icu.kudikan.mekoverclock.api.OverclockType;

import java.util.List;

import mekanism.api.Upgrade;
import mekanism.common.item.interfaces.IUpgradeItem;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.jetbrains.annotations.Nullable;

public final class OverclockUpgradeItem extends Item implements IUpgradeItem {

    /**
     * Fixed at construction; it selects which OverclockType install receives and which description
     * the tooltip shows.
     */
    private final OverclockType type;

    public OverclockUpgradeItem(OverclockType type, Properties properties) {
        super(properties.m_41487_(16).m_41497_(Rarity.RARE));
        this.type = type;
    }

    public OverclockType getOverclockType() {
        return type;
    }

    @Override
    public Upgrade getUpgradeType(ItemStack stack) {
        // Every stack reports SPEED whatever its type, so Mekanism's upgrade handling sees both
        // variants as speed upgrades.
        return Upgrade.SPEED;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Player player = context.m_43723_();
        Level level = context.m_43725_();
        // Requires a non-null player for whom m_6144_ is true; otherwise PASS lets other handling
        // take the click.
        if (player == null || !player.m_6144_()) {
            return InteractionResult.PASS;
        }

        BlockEntity blockEntity = level.m_7702_(context.m_8083_());
        OverclockMachine machine = OverclockApi.find(blockEntity);
        if (machine == null) {
            return InteractionResult.PASS;
        }
        // When m_5776_ is true the call reports success without installing, so only the other
        // branch changes the machine and the stack.
        if (level.m_5776_()) {
            return InteractionResult.m_19078_(true);
        }
        // The whole held count is offered and install returns how many it accepted; with 10 held
        // and install returning 4, m_41774_ receives 4.
        int added = OverclockApi.install(blockEntity, type, context.m_43722_().m_41613_());
        if (added > 0) {
            context.m_43722_().m_41774_(added);
        }
        // Once a machine has been found, a result of zero accepted gives FAIL rather than PASS.
        return added > 0 ? InteractionResult.m_19078_(false) : InteractionResult.FAIL;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_(type.descriptionTranslationKey()));
        tooltip.add(Component.m_237115_("tooltip.mekoverclock.parallel"));
        tooltip.add(Component.m_237110_("tooltip.mekoverclock.max", 16));
        tooltip.add(Component.m_237115_("tooltip.mekoverclock.install"));
    }
}
