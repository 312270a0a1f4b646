/*
 * Immutable request carrying a tag, a start and an end, plus a listener for callbacks. Equality
 * and hashing use only the tag, start and end, so two requests that differ only in their listener
 * are equal and hash alike when used as map keys.
 */
package com.fenbetia.wps;

/**
 * A value class for passing tiling requests.
 */
public final class TilingRequest {
    public TilingRequest(String tag, long start, long end, TilingListener listener) {
        this.tag = tag;
        this.start = start;
        this.end = end;
        this.listener = listener;
    }

    public String getTag() {
        return tag;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public TilingListener getListener() {
        return listener;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        // An argument that is not a TilingRequest makes the cast throw ClassCastException, which
        // is turned into false.
        try {
            TilingRequest that = (TilingRequest)object;
            // A null tag equals only another null tag, which avoids calling equals on null.
            boolean equalTags = (tag == null || that.tag == null) ? tag == that.tag
                    : tag.equals(that.tag);
            return equalTags && start == that.start && end == that.end; // ignore listener, it is a "callback" parameter
        } catch (ClassCastException e) {
            return false;
        }
    }

    @Override
    public int hashCode() {
        final int hashFactor = 37;
        int result = 17;
        result = hashFactor * result + ((tag == null) ? 0 : tag.hashCode());
        // Folds each long into an int by XORing its high and low halves, the same as
        // Long.hashCode; for example, start 1L contributes 1.
        result = hashFactor * result + (int)(start ^ (start >>> 32));
        result = hashFactor * result + (int)(end ^ (end >>> 32));
        return result;
    }

    private final String tag;
    private final long start;
    private final long end;
    private final TilingListener listener;

    public static final TilingRequest EMPTY = new TilingRequest(
            "",
            0L, 1L, null);
}
