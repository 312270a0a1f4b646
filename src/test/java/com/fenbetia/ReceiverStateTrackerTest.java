/*
 * Tests for ReceiverStateTracker.filter, which returns true when a collection of sources has
 * changed in a way that involves a category the tracker enables. Repeating the same sources
 * returns false, and the order of the sources does not matter. A null collection returns false and
 * makes the tracker forget what it has seen. Receiver is a Source whose category a test can change
 * between calls.
 */
package com.fenbetia;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;

import org.junit.Test;

public class ReceiverStateTrackerTest {

    /** A receiver whose category the test changes */
    private static final class Receiver implements Source {
        /**
         * Not final, so a test can move a receiver the tracker has already seen into another
         * category.
         */
        Category category;

        Receiver(Category category) {
            this.category = category;
        }

        @Override
        public Category getCategory() {
            return category;
        }
    }

    private static Collection<Source> of(Source... sources) {
        return Arrays.asList(sources);
    }

    @Test
    public void reportsNewSourcesInEnabledCategoriesUntilCleared() {
        ReceiverStateTracker tracker = new ReceiverStateTracker(EnumSet.of(Category.WIFI));
        Receiver wifi = new Receiver(Category.WIFI);

        // The first WIFI source a WIFI-only tracker sees reports true, and the same collection
        // again reports false.
        assertTrue(tracker.filter(of(wifi)));
        assertFalse(tracker.filter(of(wifi)));
        // Because null clears the remembered state, the next call with the same receiver reports
        // true again.
        assertFalse(tracker.filter(null));
        assertTrue(tracker.filter(of(wifi)));
        // CELL is not enabled in this tracker, so moving the receiver there reports false.
        wifi.category = Category.CELL;
        assertFalse(tracker.filter(of(wifi)));
    }

    @Test
    public void reportsChangesIntoEnabledCategoriesAmongOthers() {
        // The no-argument tracker reports WIFI, GPS and CELL changes, so it enables at least those
        // three.
        ReceiverStateTracker all = new ReceiverStateTracker();
        Receiver a = new Receiver(Category.WIFI);
        Receiver b = new Receiver(Category.GPS);
        assertTrue(all.filter(of(a, b)));
        // Same two sources in swapped order: no change is reported.
        assertFalse(all.filter(of(b, a)));
        // one of two sources moves between enabled categories
        b.category = Category.CELL;
        assertTrue(all.filter(of(a, b)));
        assertFalse(all.filter(Collections.<Source> emptyList()));

        // back from a disabled category into an enabled one
        ReceiverStateTracker cellOnly = new ReceiverStateTracker(EnumSet.of(Category.CELL));
        // Receiver a is still WIFI here, which this tracker does not enable.
        assertFalse(cellOnly.filter(of(a)));
        a.category = Category.CELL;
        assertTrue(cellOnly.filter(of(a)));
    }
}
