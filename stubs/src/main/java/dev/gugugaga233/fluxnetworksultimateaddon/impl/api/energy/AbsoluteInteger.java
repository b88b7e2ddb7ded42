package dev.gugugaga233.fluxnetworksultimateaddon.impl.api.energy;

import java.math.BigInteger;

/** Stand-in for the addon's AbsoluteInteger: a non-negative integer of any size. */
public record AbsoluteInteger(BigInteger value) {
    public AbsoluteInteger {
        if (value.signum() < 0) {
            throw new IllegalArgumentException("negative: " + value);
        }
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
