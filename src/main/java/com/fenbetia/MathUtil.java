/*
 * Stateless static numeric helpers: clamping, averages, median, variance and integer rounding.
 */
package com.fenbetia;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class MathUtil {
    private MathUtil() {
    }

    /**
     * The upper bound is applied first, then the lower one. For clamp(5, 0, 3), min(5, 3) gives 3
     * and max(0, 3) keeps 3. If assertions are off and min > max, the result is always min.
     */
    public static double clamp(final double x, final double min, final double max) {
        assert min <= max;
        return Math.max(min, Math.min(x, max));
    }

    public static double clampToRange(final double x, final double[] range) {
        assert range.length == 2;
        return clamp(x, range[0], range[1]);
    }

    public static double average(final double a, final double b) {
        return (a + b) / 2;
    }

    public static double sum(final Collection<? extends Number> c) {
        double ret = 0.0;
        for (final Number n: c) {
            ret += n.doubleValue();
        }
        return ret;
    }

    /**
     * Sorts the caller's list in place. For n = 4 the indices are 1 and 2, which are averaged; for
     * n = 5 both are 2.
     */
    public static double median(final List<Double> list) {
        final int n = list.size();
        assert list.size() > 0;
        Collections.sort(list);
        final double loMid = list.get((n - 1) / 2);
        final double hiMid = list.get(n / 2);
        final double ret;
        if (n % 2 == 1) {
            ret = loMid;
        } else {
            ret = average(loMid, hiMid);
        }
        return ret;
    }

    /**
     * Returns ceil(log2(x)), or 0 if x is not positive.
     */
    public static int ceilLog2(final int x) {
        if (x <= 0) {
            return 0;
        }
        // For x = 5, x - 1 = 4 has 29 leading zeros, so the result is 3. For x = 1, 0 has 32
        // leading zeros, so the result is 0.
        return 32 - Integer.numberOfLeadingZeros(x - 1);
    }

    /**
     * Divides two non-negative integers, rounding the quotient up.
     */
    public static int divideRoundUp(final int dividend, final int divisor) {
        if (dividend < 0 || divisor < 0) {
            throw new IllegalArgumentException("".intern());
        }
        // Adding divisor - 1 before the division lifts any remainder to the next quotient: 7 and 2
        // give 8 / 2 = 4. A zero divisor throws ArithmeticException.
        return (dividend + divisor - 1) / divisor;
    }

    public static int clampInt(final int x, final int min, final int max) {
        assert min <= max;
        return Math.max(min, Math.min(x, max));
    }

    public static long clampLong(final long x, final long min, final long max) {
        assert min <= max;
        return Math.max(min, Math.min(x, max));
    }

    /**
     * Values and weights are paired by iteration order. Values {1, 3} with weights {1, 3} give (1
     * + 9) / 4 = 2.5. The result is null when the weights sum to exactly zero.
     */
    public static <T extends Number> Double weightedAverage(final Collection<T> values,
                                                            final Collection<T> weights) {
        double ret = 0.0;
        final Iterator<T> it = weights.iterator();
        for (final T x: values) {
            assert it.hasNext();
            ret += x.doubleValue() * it.next().doubleValue();
        }
        final double denominator = sum(weights);
        if (denominator == 0.0) {
            return null;
        }
        ret /= denominator;
        return ret;
    }

    /**
     * Out-of-range values fall back to min, not the nearest bound: (10, 0, 5) gives 0, where
     * clampInt gives 5.
     */
    public static int selectInRange(final int value, final int min, final int max) {
        assert min <= max;
        if (min <= value && value <= max) {
            return value;
        } else {
            return min;
        }
    }

    /**
     * Uses a one-pass running mean update and divides by n, giving the population variance. For
     * {2, 4}: after 2, avg = 2 and sumSqDev = 0; after 4, avg = 3 and sumSqDev = 1 * 2 = 2; the
     * result is 2 / 2 = 1. An empty collection gives null.
     */
    public static Double variance(final Collection<? extends Number> x) {
        long nx = 0L;
        double avg = 0.0;
        double sumSqDev = 0.0;
        for (final Number n: x) {
            final double v = n.doubleValue();
            nx++;
            final double newAvg = avg + (v - avg) / nx;
            sumSqDev += (v - newAvg) * (v - avg);
            avg = newAvg;
        }
        if (nx == 0) {
            return null;
        }
        return sumSqDev / nx;
    }
}
