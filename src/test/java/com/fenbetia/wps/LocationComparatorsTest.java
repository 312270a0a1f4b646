/*
 * Checks three comparators that order locations by latitude, longitude or altitude, ascending.
 * Each one ignores the other two coordinates.
 */
package com.fenbetia.wps;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class LocationComparatorsTest {

    private static Location at(double latitude, double longitude, double altitude) {
        Location location = new Location(latitude, longitude);
        // The constructor takes only latitude and longitude, so altitude is set on the field
        // afterwards.
        location.altitude = altitude;
        return location;
    }

    @Test
    public void sortByLatitudeLongitudeAndAltitude() {
        Location a = at(10, 30, 200);
        Location b = at(-5, 40, 100);
        Location c = at(20, -10, 300);
        List<Location> list = new ArrayList<Location>(Arrays.asList(a, b, c));

        Collections.sort(list, new LatitudeComparator());
        assertEquals(Arrays.asList(b, a, c), list);
        Collections.sort(list, new LongitudeComparator());
        assertEquals(Arrays.asList(c, a, b), list);
        Collections.sort(list, new AltitudeComparator());
        assertEquals(Arrays.asList(b, a, c), list);

        // Equal latitudes compare as 0 even though longitude and altitude differ.
        assertEquals(0, new LatitudeComparator().compare(a, at(10, 0, 0)));
        assertEquals(0, new LongitudeComparator().compare(a, at(0, 30, 0)));
        assertEquals(0, new AltitudeComparator().compare(a, at(0, 0, 200)));
        // A higher altitude returns exactly 1, not just some positive value.
        assertEquals(1, new AltitudeComparator().compare(c, a));
    }
}
