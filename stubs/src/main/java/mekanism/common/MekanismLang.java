package mekanism.common;

import net.minecraft.network.chat.Component;

/** Stand-in for Mekanism's MekanismLang: translation keys of Mekanism's own texts. */
public enum MekanismLang {
    UPGRADES("gui.mekanism.upgrades");

    private final String key;

    MekanismLang(String key) {
        this.key = key;
    }

    public Component translate() {
        return Component.m_237115_(key);
    }
}
