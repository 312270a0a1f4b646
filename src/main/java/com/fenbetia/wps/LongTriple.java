package com.fenbetia.wps;

/**
 * Triple of longs that cannot change once built, since all three fields are final.
 */
class LongTriple {
    final long a;

    final long b;

    final long c;

    /**
     * Constructs a {@link LongTriple} holding the same value in all three slots.
     * @param value Value to put into each slot of the {@link LongTriple}.
     */
    LongTriple(long value) {
        this(value, value, value);
    }

    /**
     * Constructs a {@link LongTriple} from three explicit long values.
     * @param a Value for the first slot.
     * @param b Value for the second slot.
     * @param c Value for the third slot.
     */
    LongTriple(long a, long b, long c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    /**
     * Constructs a {@link LongTriple} by applying {@link Bits#slice} to each slot of another triple.
     */
    LongTriple(LongTriple value, int offset, int width) {
        // Every slot is sliced with the same offset and width, so all three results come from one
        // bit range.
        this(Bits.slice(value.a, offset, width),
                Bits.slice(value.b, offset, width),
                Bits.slice(value.c, offset, width));
    }
}
