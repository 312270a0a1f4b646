package com.fenbetia;

import java.util.Comparator;

/**
 * Something that has a time.
 */
public interface Clock {

    /** Orders clocks by their times */
    static final Comparator<Clock> COMPARATOR = new Comparator<Clock>() {
        @Override
        public int compare(Clock a, Clock b) {
            return a.getTime().compareTo(b.getTime());
        }
    };

    BuildFlags getTime();
}
