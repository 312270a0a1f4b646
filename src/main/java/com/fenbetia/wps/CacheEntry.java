package com.fenbetia.wps;

import com.fenbetia.BuildFlags;
import com.fenbetia.Logger;
import java.io.File;
import java.util.Comparator;
import java.util.regex.Pattern;

/**
 * Represents an entry in a cache and associated metadata.  The entry has a <i>key</i>, stored in
 * the {@link #key} member.
 *<p>
 * An entry also has an associated <i>level</i>, stored in {@link #level}.  When read from a file
 * name this is a non-negative integer.
 *<p>
 * Finally, an entry has a <i>detail</i>, stored in {@link #detail}.  The details are not interpreted
 * by this class.  It is an error to ask for details for an entry that does not have them.
 */
public final class CacheEntry {
    public static boolean enabled;

    /** Flag read in loops; it stays false */
    static boolean loopFlag;

    /** Orders entries by descending level */
    public static Comparator<CacheEntry> byLevel = new LevelComparator();

    private static final Logger LOG = Logger.getLogger(CacheEntry.class);

    private static final Pattern SPACE = Pattern.compile(" ");
    private static final Pattern EMPTY = Pattern.compile("");
    private static final Pattern EXTENSION_SEPARATOR = Pattern.compile(decrypt(toXorChars("")));

    private static final String[] strings = {
            decrypt(toXorChars("")),
            decrypt(toXorChars("")),
            decrypt(toXorChars("")),
            decrypt(toXorChars("")),
            decrypt(toXorChars("")),
            decrypt(toXorChars("")),
            decrypt(toXorChars("")),
            decrypt(toXorChars("")),
            decrypt(toXorChars("")),
            decrypt(toXorChars("")),
            decrypt(toXorChars(""))
    };

    private final String key;
    private final int level;
    private final long time;
    private final RecordType type;
    private final boolean prefixed;

    private final String detail;
    private final boolean parsed;
    private BuildFlags location;

    private CacheEntry(String key, int level, long time, RecordType type, boolean prefixed,
            String detail, boolean parsed) {
        this.key = key;
        this.level = level;
        this.time = time;
        this.type = type;
        this.prefixed = prefixed;
        this.detail = detail;
        this.parsed = parsed;
        this.location = null;

    }

    /**
     * Creates a {@code CacheEntry} from the given file.  The file's size is used as the entry's
     * time.
     *
     * @param file the file whose name determines the entry
     * @return the {@code CacheEntry} corresponding to {@code file}, or {@code null} if {@code file}
     * does not match a valid {@code CacheEntry}
     */
    public static CacheEntry fromFile(File file) {
        return fromFile(file, file.length());
    }

    /**
     * Creates a {@code CacheEntry} from the given file, using the passed size.
     *
     * @param file  the file whose name determines the entry
     * @param size the data size associated with {@code file}
     * @return the {@code CacheEntry} corresponding to {@code file}, or {@code null} if {@code file}
     * does not match a valid {@code CacheEntry}
     */
    public static CacheEntry fromFile(File file, long size) {
        if (size < 0) {
            LOG.error(strings[5] + size);
            return null;
        }

        String[] split = EXTENSION_SEPARATOR.split(file.getName(), -1);

        String entry = split[0];

        boolean prefixed = entry.startsWith(strings[6]);

        if (prefixed) {
            entry = entry.substring(strings[6].length());
        }

        String[] spec = EMPTY.split(entry, -1);

        if (spec.length != 2 && spec.length != 3) {
            LOG.error(strings[4] + spec.length);
            return null;
        }

        int k = spec.length - 2;
        int i = spec.length - 1;
        RecordType type = (spec.length == 2 ? RecordType.AP : RecordType.of(spec[0]));

        if (type == null) {
            LOG.error(strings[9] + spec[0]);
            return null;
        }

        int level;

        try {
            level = Integer.parseInt(spec[i]);
        } catch (NumberFormatException nfe) {
            LOG.error(strings[3] + spec[i]);
            return null;
        }

        if (level < 0) {
            LOG.error(strings[7] + level);
            return null;
        }

        if (spec[k].length() <= 0) {
            LOG.error(strings[8]);
            return null;
        }

        return new CacheEntry(
                spec[k],
                level,
                size,
                type,
                prefixed,
                file.getAbsolutePath(),
                true
        );
    }

    /**
     * Creates a {@code CacheEntry} with the given <i>key</i>, <i>level</i>, and <i>detail</i>.
     *
     * @param key the <i>key</i> for this {@code CacheEntry}
     * @param level its <i>level</i>
     * @param detail its <i>detail</i>
     * @return the new {@code CacheEntry}
     */
    public static CacheEntry create(String key, int level, long time, RecordType type, boolean prefixed,
            String detail) {
        return new CacheEntry(key, level, time, type, prefixed, detail, true);
    }

    /**
     * Creates a {@code CacheEntry} with the given <i>key</i> and <i>level</i>, and a <i>detail</i>
     * consisting of the trimmed head, a space, and the tail.
     *
     * @param key the <i>key</i> for this {@code CacheEntry}
     * @param level its <i>level</i>
     * @param head the prefix of the <i>detail</i>
     * @param tail the suffix of the <i>detail</i>
     * @return the new {@code CacheEntry}
     */
    public static CacheEntry createWithDetail(String key, int level, long time, RecordType type,
            boolean prefixed, String head, String tail) {
        return new CacheEntry(
                key,
                level,
                time,
                type,
                prefixed,
                head.trim() + " " + tail,
                false
        );
    }

    /**
     * Creates a {@code CacheEntry} with the given <i>key</i> and <i>level</i>, and a <i>detail</i>
     * consisting of the given {@code String}.  It is an error to call {@link #getDetail} on a
     * {@code CacheEntry} created using this method.
     *
     * @param key the <i>key</i> for this {@code CacheEntry}
     * @param level its <i>level</i>
     * @param detail its <i>detail</i>
     * @return the new {@code CacheEntry}
     */
    public static CacheEntry createRaw(String key, int level, long time, RecordType type,
            boolean prefixed, String detail) {
        return new CacheEntry(key, level, time, type, prefixed, detail, false);
    }

    private static String decrypt(char[] chars) {
        int nChars = chars.length;

        for (int i = 0; i < nChars; ++i) {
            int key = 0;

            switch (i % 5) {
            case 0:
                key = 32;
                break;
            case 1:
                key = 11;
                break;
            case 2:
                key = 112;
                break;
            case 3:
                key = 18;
                break;
            case 4:
                key = 54;
                break;
            }

            chars[i] = (char) (chars[i] ^ key);
        }

        return new String(chars).intern();
    }

    private static char[] toXorChars(String str) {
        char[] chars;

        for (chars = str.toCharArray(); chars.length < 2; ) {
            if (chars.length == 0)
                break;

            // a single character gets an extra mask
            chars[0] ^= 0x36;
            return chars;
        }

        return chars;
    }

    /**
     * Returns the full <i>key</i> for this {@code CacheEntry}, including its prefix and cell type
     * where present.
     *
     * @return the full <i>key</i> for this {@code CacheEntry}.
     */
    public String getKey() {
        return (prefixed ? strings[6] : "") +
                (isCellType() ? type + "" : "") + key;
    }

    /**
     * Returns the <i>level</i> for this {@code CacheEntry}.
     *
     * @return the <i>level</i> for this {@code CacheEntry}
     */
    public int getLevel() {
        return level;
    }

    /**
     * Returns the time (or size) for this {@code CacheEntry}.
     *
     * @return the time (or size) for this {@code CacheEntry}
     */
    public long getTime() {
        return time;
    }

    /**
     * Returns the <i>type</i> for this {@code CacheEntry}.
     *
     * @return the <i>type</i> for this {@code CacheEntry}
     */
    public RecordType getType() {
        return type;
    }

    /**
     * Returns whether cache entries are enabled; the flag is shared by all entries.
     *
     * @return the value of {@link #enabled}
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns whether this {@code CacheEntry} is secondary, that is prefixed.
     *
     * @return the same as {@link #isPrefixed}
     */
    public boolean isSecondary() {
        return prefixed;
    }

    public boolean isCellType() {
        return RecordType.CELL_TYPES.contains(type);
    }

    /**
     * Returns true if and only if this {@code CacheEntry} is prefixed.
     *
     * @return true if and only if this {@code CacheEntry} is prefixed
     */
    public boolean isPrefixed() {
        return prefixed;
    }

    /**
     * Returns whether the <i>detail</i> for this {@code CacheEntry} contains a separator, separating
     * it into a head and a tail.
     *
     * @return whether this {@code CacheEntry}'s <i>detail</i> has a separator
     * @throws UnsupportedOperationException if the <i>detail</i> of this {@code CacheEntry} is
     * parsed
     */
    public boolean hasSeparator() {
        if (parsed)
            throw new UnsupportedOperationException(strings[2]);

        return !detail.startsWith("");
    }

    /**
     * Returns the head of this {@code CacheEntry}'s <i>detail</i>.  This is every character
     * in the <i>detail</i> up to a separator.
     *
     * @return the head of this {@code CacheEntry}'s <i>detail</i>
     * @throws UnsupportedOperationException if the <i>detail</i> of this {@code CacheEntry} is
     * parsed or if it has no separator
     */
    public String getHead() {
        if (parsed)
            throw new UnsupportedOperationException(strings[2]);

        if (!hasSeparator())
            throw new UnsupportedOperationException(strings[1]);

        String[] split = SPACE.split(detail, -1);

        return split[0];
    }

    /**
     * Returns the tail of this {@code CacheEntry}'s <i>detail</i>.  This is every character in
     * the <i>detail</i> after a separator, or, if there is no separator, every character in the
     * <i>detail</i>.
     *
     * @return the tail of this {@code CacheEntry}'s <i>detail</i>
     * @throws UnsupportedOperationException if the <i>detail</i> of this {@code CacheEntry} is
     * parsed
     */
    public String getTail() {
        if (parsed)
            throw new UnsupportedOperationException(strings[10]);

        if (!hasSeparator())
            return detail;

        String[] split = SPACE.split(detail, -1);

        return split[1];
    }

    /**
     * Returns this {@code CacheEntry}'s <i>detail</i>.
     *
     * @return this {@code CacheEntry}'s <i>detail</i>
     * @throws UnsupportedOperationException if the <i>detail</i> of this {@code CacheEntry} is not
     * parsed
     */
    public String getDetail() {
        if (!parsed)
            throw new UnsupportedOperationException(strings[0]);

        return detail;
    }

    /**
     * Returns this {@code CacheEntry}'s location.
     *
     * @return this {@code CacheEntry}'s location
     */
    public BuildFlags getLocation() {
        return location;
    }

    /**
     * Sets this {@code CacheEntry}'s location.
     *
     * @param location this {@code CacheEntry}'s location
     */
    public void setLocation(BuildFlags location) {
        this.location = location;
    }

    /**
     * Returns whether the key of this {@code CacheEntry} starts with the key of {@code entry} or
     * vice versa.
     *
     * @param entry the {@code CacheEntry} with which to compare
     * @return whether the key of this {@code CacheEntry} starts with the key of {@code entry} or
     * vice versa
     */
    public boolean overlaps(CacheEntry entry) {
        return (
                (
                        entry.key.length() >= key.length() ?
                                entry.key.startsWith(key) : key.startsWith(entry.key)
                )
        );
    }

    /**
     * Returns whether the key of {@code entry} properly starts with the key of this
     * {@code CacheEntry}.
     *
     * @param entry the {@code CacheEntry} with which to compare
     * @return whether the key of {@code entry} properly starts with the key of this
     * {@code CacheEntry}.
     */
    public boolean isPrefixOf(CacheEntry entry) {
        return (entry.key.length() > key.length() && entry.key.startsWith(key));
    }

    /**
     * Returns whether the key of {@code entry} starts with or is the same as the key of this
     * {@code CacheEntry}.
     *
     * @param entry the {@code CacheEntry} with which to compare
     * @return whether the key of {@code entry} starts with or is the same as the key of this
     * {@code CacheEntry}.
     */
    public boolean isPrefixOrSame(CacheEntry entry) {
        return (entry.key.length() >= key.length() && entry.key.startsWith(key));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (obj == null)
            return false;

        try {
            final CacheEntry other = (CacheEntry) obj;

            return (prefixed == other.prefixed && parsed == other.parsed && type == other.type &&
                    level == other.level && key.equals(other.key) && detail.equals(other.detail));
        } catch (ClassCastException cce) {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 37 * result + (prefixed ? 1231 : 1237);
        result = 37 * result + (parsed ? 1231 : 1237);
        result = 37 * result + type.hashCode();
        result = 37 * result + level;
        result = 37 * result + key.hashCode();
        result = 37 * result + detail.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return getKey() + "" + level;
    }
}
