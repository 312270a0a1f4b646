package com.fenbetia.wps;

/**
 * Plain data holder whose fields are package-visible and set directly by callers.
 */
class SampleBuffer {
    long[] timestamps;
    int header;
    byte[] payload;
    int offset;
    int length;
    int capacity;
    int position;
    int limit;
    byte headerLength;
    byte trailerLength;
    double scale;

    int computeChecksum() {
        return Bits.checksum(payload);
    }

    int frameSize() {
        return headerLength + trailerLength + computeChecksum();
    }
}
