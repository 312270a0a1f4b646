package com.fenbetia;

/**
 * A point in time, in milliseconds since the epoch.
 */
public final class BuildFlags implements Comparable<BuildFlags> {
    private final long millis;

    public BuildFlags(long millis) {
        this.millis = millis;
    }

    /**
     * @return the current time
     */
    public static BuildFlags current() {
        return new BuildFlags(System.currentTimeMillis());
    }

    /**
     * @return the time the given number of milliseconds after the given time
     */
    public static BuildFlags offset(long millis, BuildFlags time) {
        return new BuildFlags(time.millis + millis);
    }

    public long millis() {
        return millis;
    }

    /**
     * @return the milliseconds from this time until the given one
     */
    public long millisUntil(BuildFlags later) {
        return later.millis - millis;
    }

    /**
     * @return the milliseconds from this time until the given one
     */
    public long intervalTo(BuildFlags later) {
        return millisUntil(later);
    }

    /**
     * @return the age of this time at the given time, in milliseconds
     */
    public long ageAt(BuildFlags now) {
        return millisUntil(now);
    }

    /**
     * @return the milliseconds elapsed since this time at the given time
     */
    public long since(BuildFlags now) {
        return millisUntil(now);
    }

    /**
     * @return the milliseconds elapsed since this time at the given time
     */
    public long elapsedSince(BuildFlags now) {
        return millisUntil(now);
    }

    @Override
    public int compareTo(BuildFlags other) {
        return Long.compare(millis, other.millis);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BuildFlags && ((BuildFlags) o).millis == millis;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(millis);
    }

    @Override
    public String toString() {
        return Long.toString(millis);
    }
}
