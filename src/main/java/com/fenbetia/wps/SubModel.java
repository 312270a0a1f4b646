package com.fenbetia.wps;

/**
 * The sorted bins of a local model: a 24-bit count, then the bins, each of the given width.
 * The index of a key's bin leads its key in the tables.
 */
final class SubModel {
    private final byte width;
    private final int count;
    private final long start;

    SubModel(byte width, BitReader buf) {
        this.width = width;
        this.count = buf.readBits(24);
        this.start = buf.position();
        buf.skip((long) count * width);
    }

    int size() {
        return count;
    }

    /**
     * @return the index of the bin, or -1 if the model has no such bin
     */
    int find(int bin, BitReader buf) {
        int lo = 0;
        int hi = count - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            long value = buf.slice(start + (long) mid * width).readUnsigned(width);
            if (value < bin) {
                lo = mid + 1;
            } else if (value > bin) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        return -1;
    }
}
