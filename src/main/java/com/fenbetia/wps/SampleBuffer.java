/*
 * Mutable holder of packing parameters for samples; frameSize adds the latitude and longitude bit
 * counts to the summed field widths.
 */
package com.fenbetia.wps;

class SampleBuffer {
    long[] scores;
    int keysLength;
    byte[] fieldWidths;
    int offset;
    int length;
    int framesLength;
    int latitudeBase;
    int longitudeBase;
    byte latitudeBits;
    byte longitudeBits;
    double scale;

    int fieldBits() {
        return Bits.sumWidths(fieldWidths);
    }

    int frameSize() {
        return latitudeBits + longitudeBits + fieldBits();
    }
}
