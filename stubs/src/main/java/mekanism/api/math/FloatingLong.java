package mekanism.api.math;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Stand-in for Mekanism's FloatingLong: a non-negative energy amount with four decimal places. */
public final class FloatingLong implements Comparable<FloatingLong> {
    public static final FloatingLong ZERO = create(0);

    /**
     * The value has no upper bound here; Mekanism's FloatingLong is an unsigned long plus four
     * decimal digits and stops at its maximum value, so very large results differ between them.
     */
    private final BigDecimal value;

    private FloatingLong(BigDecimal value) {
        this.value = value.max(BigDecimal.ZERO).setScale(4, RoundingMode.DOWN);
    }

    public static FloatingLong create(double value) {
        return new FloatingLong(BigDecimal.valueOf(value));
    }

    public FloatingLong multiply(long factor) {
        return new FloatingLong(value.multiply(BigDecimal.valueOf(factor)));
    }

    public FloatingLong multiply(double factor) {
        return new FloatingLong(value.multiply(BigDecimal.valueOf(factor)));
    }

    public FloatingLong divide(long divisor) {
        return new FloatingLong(value.divide(BigDecimal.valueOf(divisor), 4, RoundingMode.DOWN));
    }

    public FloatingLong subtract(FloatingLong other) {
        return new FloatingLong(value.subtract(other.value));
    }

    public FloatingLong min(FloatingLong other) {
        return smallerThan(other) ? this : other;
    }

    public boolean greaterThan(FloatingLong other) {
        return compareTo(other) > 0;
    }

    public boolean smallerThan(FloatingLong other) {
        return compareTo(other) < 0;
    }

    public FloatingLong copy() {
        return new FloatingLong(value);
    }

    @Override
    public int compareTo(FloatingLong other) {
        return value.compareTo(other.value);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FloatingLong floatingLong && compareTo(floatingLong) == 0;
    }

    @Override
    public int hashCode() {
        return value.stripTrailingZeros().hashCode();
    }

    @Override
    public String toString() {
        return value.stripTrailingZeros().toPlainString();
    }
}
