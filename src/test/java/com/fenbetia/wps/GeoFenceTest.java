/*
 * Tests how GeoFenceHandle classifies fixes against a circular fence around one centre. It checks
 * which side counts as inside for each fence type, how fixes on the border or with an uncertain
 * error circle are decided, and the dwell time estimate. It also covers the helpers owners use to
 * read dwell times, pick due handles and map handles to stored counts. Each fix is placed a given
 * number of metres due north, so its distance to the centre equals that offset.
 */
package com.fenbetia.wps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import com.fenbetia.BuildFlags;
import com.fenbetia.CollectionUtils;
import com.fenbetia.GeoCalc;
import com.fenbetia.Pair;

public class GeoFenceTest {
    private static final Location CENTRE = new Location(45.0, 7.0);
    /**
     * Metres per degree of latitude on a sphere of radius 6372800 m, about 111226 m.
     */
    private static final double METRES_PER_DEGREE = 6372800 * Math.PI / 180;

    /** a fix the given metres north of the centre */
    private static LocationFix fix(double north, int hpe) {
        // Only the latitude moves. Time is 0, and the satellite count is 0.
        return new LocationFix(new BuildFlags(0L), CENTRE.getLatitude() + north / METRES_PER_DEGREE,
                               CENTRE.getLongitude(), hpe, 0);
    }

    private static GeoFenceHandle handle(WPSGeoFence.Type type, double radius, LocationFix fix) {
        WPSGeoFence fence = new WPSGeoFence(type, CENTRE, radius);
        // The classifier works on the same fence as the handle. The first update classifies the
        // fix at once.
        GeoFenceHandle handle = new GeoFenceHandle(fence, new FixClassifier(fence), null);
        handle.update(fix);
        return handle;
    }

    @Test
    public void enterFenceWithFixWellInsideIsInside() {
        GeoFenceHandle handle = handle(WPSGeoFence.Type.WPS_GEOFENCE_ENTER, 1000, fix(0, 100));
        assertTrue(handle.isInside());
        assertTrue(handle.isEntered());
        assertEquals(450000L, handle.getDwellTime()); // (1000 m - 0 - 100 m) / 0.002 m/ms
    }

    @Test
    public void fenceTypeDecidesWhichSideIsInside() {
        for (WPSGeoFence.Type type : WPSGeoFence.Type.values()) {
            // Only enter fences treat the inside of the circle as inside. Every other type inverts
            // it.
            boolean wantsOutside = type != WPSGeoFence.Type.WPS_GEOFENCE_ENTER;
            GeoFenceHandle handle = handle(type, 1000, fix(0, 100));
            assertEquals(type.name(), !wantsOutside, handle.isInside());
            handle.update(fix(1500, 100));
            assertEquals(type.name(), wantsOutside, handle.isInside());
            // Once entered, the handle stays entered after moving across the border.
            assertTrue(handle.isEntered());
            assertEquals(200000.0, handle.getDwellTime(), 1); // (500 m - 100 m) / 0.002 m/ms
            // At 5000 m the margin is 5000 - 1000 - 100 = 3900 m, or 1950000 ms at 0.002 m/ms,
            // which is above the 600000 ms cap.
            handle.update(fix(5000, 100));
            assertEquals(600000L, handle.getDwellTime()); // capped
        }
    }

    @Test
    public void errorCircleTouchingTheBorderIsDecided() {
        LocationFix fix = fix(500, 100);
        double distance = GeoCalc.distanceBetween(fix, CENTRE);
        // An error circle touching the border from within, since the radius is the distance plus
        // the HPE, counts as inside.
        assertTrue(handle(WPSGeoFence.Type.WPS_GEOFENCE_ENTER, distance + 100, fix).isInside());
        // With a radius of the distance minus the HPE, the error circle touches the border from
        // outside, so the fix counts as outside.
        GeoFenceHandle outside = handle(WPSGeoFence.Type.WPS_GEOFENCE_ENTER, distance - 100, fix);
        assertFalse(outside.isInside());
        assertTrue(outside.isEntered()); // not uncertain: the fix is not definitive
    }

    @Test
    public void uncertainFixEntersOnlyWhenDefinitiveOrAlreadyEntered() {
        LocationFix border = fix(1000, 100);
        double radius = GeoCalc.distanceBetween(border, CENTRE);
        // The fix lies exactly on the border, so its error circle straddles it and the fix is
        // uncertain.
        GeoFenceHandle handle = handle(WPSGeoFence.Type.WPS_GEOFENCE_ENTER, radius, border);
        assertFalse(handle.isEntered());
        assertFalse(handle.isInside());
        assertEquals(0L, handle.getDwellTime()); // region is the HPE
        border.definitive = true;
        // A new handle given the same border fix marked definitive is entered.
        assertTrue(handle(WPSGeoFence.Type.WPS_GEOFENCE_ENTER, radius, border).isEntered());
        border.definitive = false;
        // A fix well inside enters first. The later uncertain border fix then keeps the handle
        // entered and inside.
        handle.update(fix(0, 100));
        handle.update(border);
        assertTrue(handle.isEntered());
        assertTrue(handle.isInside());
    }

    @Test
    public void ownersReadDwellTimesAndApCounts() {
        GeoFenceHandle wide = handle(WPSGeoFence.Type.WPS_GEOFENCE_ENTER, 1000, fix(0, 100));
        GeoFenceHandle narrow = handle(WPSGeoFence.Type.WPS_GEOFENCE_ENTER, 500, fix(0, 100));
        assertEquals(Long.valueOf(450000), new DwellFunction(new BasicSource()).apply(wide));

        // due once the dwell time since the monitor's last update (t = 1000) has run out
        GeoFenceMonitor monitor = new GeoFenceMonitor(new BuildFlags(1000));
        List<GeoFenceHandle> handles = Arrays.asList(wide, narrow);
        // narrow's dwell is (500 - 0 - 100) / 0.002 = 200000 ms, so it is due from 1000 + 200000 =
        // 201000. wide's 450000 ms makes it due from 451000. At 200999 neither is due.
        long[] references = {200999, 201000, 451000};
        List<?>[] due = {Collections.emptyList(), Arrays.asList(narrow), handles};
        for (int i = 0; i < references.length; i++) {
            ReferenceFilter filter = new ReferenceFilter(monitor, new BuildFlags(references[i]));
            assertEquals(due[i], CollectionUtils.toList(CollectionUtils.filter(handles, filter)));
        }

        // The registry holds a count only for wide, so narrow maps to its id paired with null.
        LongPairMapper mapper = new LongPairMapper(new GeoFenceRegistry(Collections.singletonMap(wide, 7L)));
        assertEquals(Pair.of(wide.getId(), 7L), mapper.apply(wide));
        assertEquals(Pair.of(narrow.getId(), (Long) null), mapper.apply(narrow));
    }
}
