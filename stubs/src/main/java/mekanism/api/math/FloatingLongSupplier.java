package mekanism.api.math;

/** Stand-in for Mekanism's FloatingLongSupplier. */
@FunctionalInterface
public interface FloatingLongSupplier {
    FloatingLong get();
}
