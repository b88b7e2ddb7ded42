package mekanism.api;

/** Stand-in for Mekanism's AutomationType: who moves the items. */
public enum AutomationType {
    INTERNAL
}
