package icu.kudikan.mekoverclock.common;

import icu.kudikan.mekoverclock.api.OverclockMachine;

/** Internal hook exposing a recipe machine's native tick count. */
public interface NativeOverclockMachine extends OverclockMachine {
    /**
     * Whole ticks as an int, while OverclockMath takes tick counts as doubles.
     */
    int mekoverclock$getNativeTicks();

    void mekoverclock$setNativeTicks(int ticks);
}
