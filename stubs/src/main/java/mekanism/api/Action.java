package mekanism.api;

/** Stand-in for Mekanism's Action: do it, or only work out what it would do. */
public enum Action {
    EXECUTE,
    SIMULATE;

    public boolean execute() {
        return this == EXECUTE;
    }
}
