package net.minecraft.world.entity.player;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's Player: a level, the open container and whether it sneaks. */
public class Player {
    /** containerMenu: the container the player has open */
    public AbstractContainerMenu f_36096_;

    private final Level level;
    private boolean shiftKeyDown;

    public Player(Level level) {
        this.level = level;
    }

    /** level */
    public Level m_9236_() {
        return level;
    }

    /** isShiftKeyDown */
    public boolean m_6144_() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean down) {
        shiftKeyDown = down;
    }
}
