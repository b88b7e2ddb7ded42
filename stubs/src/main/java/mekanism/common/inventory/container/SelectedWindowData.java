package mekanism.common.inventory.container;

/** Stand-in for Mekanism's SelectedWindowData: which kind of window a screen has open. */
public final class SelectedWindowData {
    private SelectedWindowData() {
    }

    public enum WindowType {
        UPGRADE
    }
}
