package net.minecraft.client.gui.screens;

/** Stand-in for Minecraft's Screen: answers the shift state the host sets. */
public class Screen {
    private static boolean shiftDown;

    /** hasShiftDown */
    public static boolean m_96638_() {
        return shiftDown;
    }

    public static void setShiftDown(boolean down) {
        shiftDown = down;
    }
}
