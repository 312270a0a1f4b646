/*
 * Writes every field through a bit sink that packs the low bits of each value most significant
 * first. Each table's keys and records are written in the order added, followed by headers that
 * point back to them by byte offset. The bins and directory come next. The 6-byte prefix is
 * written as zeros first and filled in once the end is known. All add calls must come before
 * build. Tables of one section must be added one after another to share a directory entry.
 */
package com.fenbetia.wps;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds local models in the format that PathLossModel reads: a 6-byte prefix (the distance
 * back to the bins, the expiry day), the tables' records and headers, the bins, the section
 * directory, then the directory's length as salt and the MD5 digest.
 */
final class ModelBuilder {
    /** A table of a section, all of whose records lie at one place */
    static final class Table {
        final int section;
        final long latitude;
        final long longitude;
        final long[] scores;
        /**
         * Each row holds the key at index 0 and the field values after it.
         */
        final List<long[]> records = new ArrayList<long[]>();

        Table(int section, double latitude, double longitude, long... scores) {
            this.section = section;
            // Shifted to a non-negative range and scaled by 2^expLen steps per degree. Latitude 0
            // gives 90 × 32768 = 2949120 in sections 0 to 2 and 90 × 2048 = 184320 in the others.
            this.latitude = Math.round((latitude + 90) * (1 << expLen()));
            this.longitude = Math.round((longitude + 180) * (1 << expLen()));
            this.scores = scores;
        }

        /** Adds a record, in key order: its sliced key, then its field values */
        Table record(long key, long... values) {
            long[] r = new long[1 + values.length];
            r[0] = key;
            System.arraycopy(values, 0, r, 1, values.length);
            records.add(r);
            return this;
        }

        int expLen() {
            return section < 3 ? 15 : 11;
        }

        int keyBits() {
            // Key width per section. Sections 3 and 4 have no key bits, and a section above 7 has
            // no entry.
            return new int[] { 25, 25, 25, 0, 0, 33, 45, 29 }[section];
        }
    }

    /**
     * Bit widths of the two field values, used for sections 0 to 2. The sink keeps only the low
     * bits of a value, so a value wider than its width is cut.
     */
    static final int[] AP_WIDTHS = { 6, 3 };
    /**
     * Width of each record's offset from the table origin. Records are written at offset 2 and the
     * header origin is lowered by 2, so each record decodes to its table's own position.
     */
    static final int LAT_BITS = 4;
    static final int LON_BITS = 4;

    private final int expiryDay;
    private final long apBin;
    private final long cellBin;
    private final List<Table> tables = new ArrayList<Table>();

    ModelBuilder(int expiryDay, long apBin, long cellBin) {
        this.expiryDay = expiryDay;
        this.apBin = apBin;
        this.cellBin = cellBin;
    }

    ModelBuilder add(Table table) {
        tables.add(table);
        return this;
    }

    /** @return the model, with its mark at the prefix and positioned at the expiry day */
    ByteBuffer build() throws Exception {
        BitSink out = new BitSink();
        // Reserves the 6-byte prefix, which is filled in once the bins' position and the end are
        // known.
        out.write(0, 48);
        long[] recordOffsets = new long[tables.size()];
        for (int t = 0; t < tables.size(); t++) {
            Table table = tables.get(t);
            // Byte offset of the table's keys, stored later in its header.
            recordOffsets[t] = out.size() / 8;
            for (long[] r : table.records) {
                // Keys are packed back to back at the section's width and then aligned to a byte,
                // before the record frames.
                out.write(r[0], table.keyBits());
            }
            out.align();
            for (long[] r : table.records) {
                out.write(LAT_BITS / 2, LAT_BITS);
                out.write(LON_BITS / 2, LON_BITS);
                for (int i = 1; i < r.length; i++) {
                    out.write(r[i], AP_WIDTHS[i - 1]);
                }
            }
            out.align();
        }
        // Byte offset where the headers start, used in the directory.
        long headers = out.size() / 8;
        for (int t = 0; t < tables.size(); t++) {
            Table table = tables.get(t);
            // Frame bits per record: 4 + 4 for the offsets, plus the 6 + 3 field bits in sections
            // 0 to 2, so 17 or 8.
            int frameBits = LAT_BITS + LON_BITS + (table.section < 3 ? 9 : 0);
            out.write(0, 3);
            // The origin takes 8 + expLen bits for latitude and 9 + expLen bits for longitude,
            // which is 23 and 24 bits in sections 0 to 2 and 19 and 20 bits otherwise.
            out.write(table.latitude - LAT_BITS / 2, 8 + table.expLen());
            out.write(table.longitude - LON_BITS / 2, 9 + table.expLen());
            out.write(LAT_BITS, 5);
            out.write(LON_BITS, 5);
            out.align();
            out.write(recordOffsets[t], 64);
            for (long score : table.scores) {
                out.write(score, 64);
            }
            // Key region size in bits, rounded up to whole bytes. One 25-bit key gives (25 + 7) /
            // 8 = 4 bytes, or 32 bits.
            out.write(8 * ((table.records.size() * table.keyBits() + 7) / 8), 32);
            out.write(8 * ((table.records.size() * frameBits + 7) / 8), 32);
        }
        long bins = out.size() / 8;
        // An AP bin is written only if some table lies in sections 0 to 2, and a cell bin only for
        // sections 5 to 7. Each is preceded by a count of 1.
        if (has(0, 3)) {
            out.write(1, 24);
            out.write(apBin, 24);
        }
        if (has(5, 8)) {
            out.write(1, 24);
            out.write(cellBin, 20);
        }
        out.align();
        long directory = out.size() / 8;
        for (int t = 0; t < tables.size(); t++) {
            Table table = tables.get(t);
            out.write(table.section, 5);
            // The count has 2 bits, so a table carries at most 3 scores.
            out.write(table.scores.length, 2);
            int widths = table.section < 3 ? AP_WIDTHS.length : 0;
            out.write(widths, 3);
            for (int i = 0; i < widths; i++) {
                out.write(AP_WIDTHS[i], 5);
            }
            out.align();
            // consecutive tables of one section share its directory entry
            int count = 1;
            while (t + count < tables.size() && tables.get(t + count).section == table.section) {
                count++;
            }
            out.write(count, 24);
            for (int i = 0; i < count; i++) {
                // Only the slot of the first table overall holds the header offset, counted past
                // the 6-byte prefix. Every other slot is 0.
                out.write(t + i == 0 ? headers - 6 : 0, 24);
            }
            // Skips the tables this entry has already covered.
            t += count - 1;
        }
        long end = out.size() / 8;
        byte[] body = out.bytes();
        // Fills the prefix: 4 bytes with the distance from the bins to the end plus 4, then the
        // expiry day in 2 bytes.
        ByteBuffer.wrap(body).putInt(0, (int) (end - bins + 4)).putShort(4, (short) expiryDay);
        // Directory length in bytes, as a big-endian int, ByteBuffer's default order.
        byte[] salt = ByteBuffer.allocate(4).putInt((int) (end - directory)).array();
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        // The digest covers only the 6-byte prefix and the salt.
        md5.update(body, 0, 6);
        md5.update(salt);
        // 20 extra bytes: the 4-byte salt and the 16-byte MD5 digest.
        ByteBuffer model = ByteBuffer.allocate(body.length + 20).put(body).put(salt).put(md5.digest());
        model.position(0);
        // reset() on the returned buffer goes back to byte 0.
        model.mark();
        model.position(4);
        return model;
    }

    private boolean has(int from, int to) {
        for (Table table : tables) {
            if (table.section >= from && table.section < to) {
                return true;
            }
        }
        return false;
    }

    static int today() {
        // Whole days since the epoch, in UTC.
        return (int) (System.currentTimeMillis() / 86400000L);
    }

    /** A bit sink, most significant bit first */
    private static final class BitSink {
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        /**
         * current gathers the bits of the byte being filled, and size counts every bit written so
         * far.
         */
        private int current;
        private long size;

        void write(long value, int n) {
            for (int i = n - 1; i >= 0; i--) {
                // Each bit is taken from the top of the low n bits. A byte is emitted after every
                // eighth bit and current restarts, so it never exceeds 255.
                current = (current << 1) | (int) ((value >>> i) & 1);
                if (++size % 8 == 0) {
                    bytes.write(current);
                    current = 0;
                }
            }
        }

        void align() {
            // Pads with zero bits up to the next byte boundary, and does nothing when already
            // aligned.
            while (size % 8 != 0) {
                write(0, 1);
            }
        }

        long size() {
            return size;
        }

        byte[] bytes() {
            // Holds only complete bytes, so bits written after the last byte boundary are not
            // included.
            return bytes.toByteArray();
        }
    }
}
