package com.fenbetia.wps;

/**
 * Bit operations on model keys and field widths.
 */
final class Bits {
    private Bits() {
    }

    /**
     * @return the low bits of the value, as many as the width, with the offset above them
     */
    static long slice(long value, int offset, int width) {
        return ((long) offset << width) | (value & ((1L << width) - 1));
    }

    /**
     * @return the sum of the given field widths
     */
    static int sumWidths(byte[] widths) {
        int sum = 0;
        for (byte width : widths) {
            sum += width;
        }
        return sum;
    }
}
