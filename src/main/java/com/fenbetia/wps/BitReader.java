package com.fenbetia.wps;

import java.nio.ByteBuffer;

/**
 * Reads a model buffer bit by bit, most significant bit first.
 *
 * <p>Positions are bit offsets from the reader's origin. A move to before the origin continues
 * back from the reader's limit, so a negative position counts from the end.
 */
public final class BitReader {
    /** bits of the checksum trailer, a 4-byte salt and a 16-byte digest, that ends a model */
    static final int TRAILER_BITS = 160;

    private final ByteBuffer data;
    private final long origin;
    private final long limit;
    private long position;

    private BitReader(ByteBuffer data, long origin, long limit, long position) {
        this.data = data;
        this.origin = origin;
        this.limit = limit;
        this.position = position;
    }

    /**
     * @return a reader over the body of a model buffer, all of it but its checksum trailer, at
     *         the given bit
     */
    public static BitReader create(ByteBuffer buf, long position) {
        return new BitReader(buf, 0L, 8L * buf.limit() - TRAILER_BITS, position);
    }

    /**
     * @return the number of bits in the given number of bytes
     */
    static long toBits(int bytes) {
        return 8L * bytes;
    }

    /**
     * @return the number of whole bytes in the given number of bits
     */
    static int toBytes(long bits) {
        return Codec.toInt(bits >>> 3);
    }

    /**
     * @return a second reader over the whole buffer, trailer included, at the given bit
     */
    BitReader slice(long position) {
        return slice(0L, position);
    }

    /**
     * @return a second reader over the whole buffer from the given bit on, at the given position
     *         past it
     */
    BitReader slice(long from, long position) {
        long start = origin + from;
        return new BitReader(data, start, 8L * data.limit() - start, position);
    }

    long position() {
        return position;
    }

    boolean hasRemaining() {
        return position < limit;
    }

    /**
     * Moves to the given position; a negative one counts back from the limit.
     */
    BitReader seek(long n) {
        position = n < 0 ? limit + n : n;
        return this;
    }

    /**
     * Moves by the given number of bits.
     */
    BitReader skip(long n) {
        return seek(position + n);
    }

    /**
     * Moves back to the origin.
     */
    BitReader rewind() {
        return seek(0L);
    }

    void alignToByte() {
        position = (position + 7) & ~7L;
    }

    /**
     * @return the unsigned value of the next n bits, n at most 64
     */
    long readUnsigned(int n) {
        long value = 0;
        for (int i = 0; i < n; i++) {
            long bit = origin + position++;
            int b = data.get(Codec.toInt(bit >>> 3));
            value = (value << 1) | ((b >>> (7 - (bit & 7))) & 1);
        }
        return value;
    }

    /**
     * @return the unsigned value of the next n bits, n at most 31
     */
    int readBits(int n) {
        return Codec.toInt(readUnsigned(n));
    }

    /**
     * @return a grid coordinate of n bits, n at most 31
     */
    int readCoordinate(int n) {
        return readBits(n);
    }

    /**
     * @return a field of n bits, n at most 7
     */
    byte readField(int n) {
        return (byte) readUnsigned(n);
    }

    long readLong() {
        return readUnsigned(64);
    }

    /**
     * @return the bit length, 32 bits wide, of a table's key block
     */
    long readBlock() {
        return readUnsigned(32);
    }

    /**
     * @return the bit length, 32 bits wide, of a table's frame block, which follows its keys
     */
    long readTail() {
        return readUnsigned(32);
    }
}
