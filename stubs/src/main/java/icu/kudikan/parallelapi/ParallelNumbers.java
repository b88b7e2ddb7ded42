package icu.kudikan.parallelapi;

import dev.gugugaga233.fluxnetworksultimateaddon.impl.api.energy.AbsoluteInteger;

import java.math.BigInteger;

/** Stand-in for the parallel API's ParallelNumbers. */
public final class ParallelNumbers {
    private static final AbsoluteInteger ONE = new AbsoluteInteger(BigInteger.ONE);

    private ParallelNumbers() {
    }

    public static AbsoluteInteger one() {
        return ONE;
    }
}
