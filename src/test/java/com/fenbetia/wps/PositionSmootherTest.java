package com.fenbetia.wps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;

import com.fenbetia.BuildFlags;

public class PositionSmootherTest {
    private static final double EPS = 1e-9;
    private static final SmoothingOptions NONE = options(false, false, false, false, false, false);

    private final FixHistory history = new FixHistory();
    private final LocationFix older = fix(7000, 1, 3);
    private final LocationFix last = fix(2000, 2, 1);

    /** a fix taken the given milliseconds before the one being smoothed */
    private static LocationFix fix(long ago, double lat, double lon) {
        return new LocationFix(new BuildFlags(100000L - ago), lat, lon, 20, 0);
    }

    /** bound, stationary and cap flags, each enabled then detected */
    private static SmoothingOptions options(boolean... f) {
        return new SmoothingOptions(f[0], f[1], f[2], f[3], f[4], f[5]);
    }

    @Before
    public void fillHistory() {
        older.bearing = 180.0;
        last.bearing = 350.0;
        last.speed = 20.0;
        history.add(older);
        history.add(last);
    }

    private void assertSmoothedTo(double lat, double lon) {
        LocationFix out = fix(0, 9, 9);
        new PositionSmoother(NONE, history).smoothPosition(fix(0, 0, 0), out);
        assertEquals(lat, out.getLatitude(), EPS);
        assertEquals(lon, out.getLongitude(), EPS);
    }

    @Test
    public void movingPositionIsWeightedOverSlowWindow() {
        // 10 s window, weight mirrorDistance(age, 10) + 2: fix 2, older (7 s) 5, last (2 s) 4
        assertSmoothedTo(13.0 / 11, 19.0 / 11);
    }

    @Test
    public void stationaryPositionIsAveragedOverFastWindow() {
        // 5 s window (older drops out), equal weights; stationary when last has no speed or is stale
        last.speed = null;
        assertSmoothedTo(1.0, 0.5);
        last.speed = 20.0;
        last.stale = true;
        assertSmoothedTo(1.0, 0.5);
    }

    @Test
    public void emptyHistoryLeavesFixUnchanged() {
        LocationFix f = fix(0, 1, 2);
        f.bearing = 10.0;
        f.speed = 5.0;
        PositionSmoother smoother = new PositionSmoother(NONE, new FixHistory());
        smoother.smoothPosition(f, f);
        smoother.smoothBearing(f, f);
        smoother.smoothSpeed(f, f);
        assertEquals(1.0, f.getLatitude(), 0);
        assertEquals(2.0, f.getLongitude(), 0);
        assertEquals(10.0, f.getBearing(), 0);
        assertEquals(5.0, f.getSpeed(), 0);
    }

    @Test
    public void bearingsEitherSideOfNorthAverageWithoutWrapError() {
        LocationFix f = fix(0, 0, 0);
        f.bearing = 10.0;
        new PositionSmoother(NONE, history).smoothBearing(f, f);
        // 5 s window, weight 1 + mirrorDistance(age, 5): fix 10 (1), last -10 (3); older drops out
        assertEquals(355.0, f.getBearing(), EPS);
    }

    private Double speed(SmoothingOptions options, Double speed) {
        LocationFix f = fix(0, 0, 0);
        f.speed = speed;
        new PositionSmoother(options, history).smoothSpeed(f, f);
        return f.speed;
    }

    @Test
    public void speedIsBlendedThenBoundedZeroedOrCapped() {
        // blended half and half with last (20 m/s); rules enabled but not detected do nothing
        assertEquals(110.0, speed(NONE, 200.0), EPS);
        assertEquals(110.0, speed(options(true, false, true, false, true, false), 200.0), EPS);
        // bound: clamped to [0, 70], ahead of stationary and cap; a fix without speed keeps none
        assertEquals(70.0, speed(options(true, true, true, true, true, true), 200.0), EPS);
        assertEquals(0.0, speed(options(true, true, false, false, false, false), -30.0), EPS);
        assertNull(speed(options(true, true, true, true, false, false), null));
        // stationary: zeroed, ahead of cap
        assertEquals(0.0, speed(options(false, false, true, true, true, true), 200.0), EPS);
        // cap: at most 40
        assertEquals(40.0, speed(options(false, false, false, false, true, true), 200.0), EPS);
        assertEquals(30.0, speed(options(false, false, false, false, true, true), 40.0), EPS);
    }
}
