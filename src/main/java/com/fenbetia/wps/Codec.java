package com.fenbetia.wps;

/**
 * Lookups in the tables of a local model.
 *
 * <p>A table holds its records sorted by key: first the keys, each as wide as the lookup says,
 * then the frames in the same order. A frame holds the latitude and longitude offsets from the
 * table's base, then a value per field width.
 */
final class Codec {
    private Codec() {
    }

    /**
     * @return the bin of a key: its bits above the given width
     */
    static int hashIndex(long key, byte width) {
        return toInt(key >>> width);
    }

    /**
     * @return a value read from a model, which must fit an int
     */
    static int toInt(long value) {
        return Math.toIntExact(value);
    }


    /**
     * Finds the first record whose key lies between the second and third slots of the key.
     *
     * @return the record's place, field values and the distance of its key from the low bound,
     *         or null if there is none
     */
    static LocationSnapshot lookup(LongTriple key, BitReader buf, SampleBuffer table, byte keyBits) {
        int frameBits = table.frameSize();
        int count = frameBits == 0 ? 0 : toInt(BitReader.toBits(table.framesLength) / frameBits);
        long keys = BitReader.toBits(table.offset);
        int lo = 0;
        int hi = count;
        while (lo < hi) {
            int mid = (lo + hi) >>> 1;
            if (buf.slice(keys + (long) mid * keyBits).readUnsigned(keyBits) < key.b) {
                lo = mid + 1;
            } else {
                hi = mid;
            }
        }
        if (lo == count) {
            return null;
        }
        long found = buf.slice(keys + (long) lo * keyBits).readUnsigned(keyBits);
        if (found > key.c) {
            return null;
        }
        BitReader frame = buf.slice(keys + BitReader.toBits(table.keysLength) + (long) lo * frameBits);
        double latitude = (table.latitudeBase + frame.readUnsigned(table.latitudeBits)) * table.scale;
        double longitude = (table.longitudeBase + frame.readUnsigned(table.longitudeBits)) * table.scale;
        int[] values = new int[table.fieldWidths.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = frame.readBits(table.fieldWidths[i]);
        }
        return new LocationSnapshot(new Location(latitude - 90, longitude - 180), values,
                toInt(found - key.b));
    }

    /**
     * Moves the table at the given index to the front, keeping the order of the others.
     */
    static void moveToFront(SampleBuffer[] tables, int index) {
        SampleBuffer table = tables[index];
        System.arraycopy(tables, 0, tables, 1, index);
        tables[0] = table;
    }
}
