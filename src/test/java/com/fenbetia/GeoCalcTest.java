/*
 * Checks GeoCalc's spherical math and tile keys. Distances use an Earth radius of 6372800 m, which
 * makes one degree of arc DEGREE_M. It covers distance, speed and bearing between Locations, with
 * null results for zero time or coincident points, plus haversine edge cases and angle
 * normalization. It also covers tile-key encoding, neighbour walks near the pole and across the
 * antimeridian, key formatting and parsing, and the zoom limit checked with assertions off.
 */
package com.fenbetia;

import static org.junit.Assert.*;

import com.fenbetia.wps.Location;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import org.junit.Test;

public class GeoCalcTest {

  /**
   * One degree of great-circle arc on a 6372800 m sphere, about 111226 m.
   */
  private static final double DEGREE_M = 6372800 * Math.PI / 180;

  @Test
  public void distanceBearingAndSpeedOfTwoPoints() {
    Location a = new Location(0, 0);
    Location b = new Location(0, 1);

    assertEquals(DEGREE_M, GeoCalc.distanceBetween(a, b), 1e-6);
    // Time is in milliseconds: 111226 m over 10000 ms gives DEGREE_M / 10 m/s. Zero elapsed time
    // yields null rather than a division by zero.
    assertEquals(DEGREE_M / 10, GeoCalc.speedBetween(a, b, 10000), 1e-6);
    assertNull(GeoCalc.speedBetween(a, b, 0));
    /* bearing(lat0,lng0,lat1,lng1) gives the bearing at point 1 towards
     * point 0 (indexes swapped against the usual formula): meant, per the team */
    assertEquals(-90, GeoCalc.bearingBetween(a, b), 1e-9);
    // Coincident points have no bearing.
    assertNull(GeoCalc.bearingBetween(a, new Location(0, 0)));
  }

  @Test
  public void distanceAndBearingRules() {
    assertEquals(0, GeoCalc.haversineDistance(12.5, 7, 12.5, 7), 0);
    // Points 180 degrees apart on the equator lie half a circumference apart.
    assertEquals(Math.PI * 6372800, GeoCalc.haversineDistance(0, 0, 0, 180), 1e-6);
    /* rounding puts the cosine above 1 here: clamped, not NaN */
    assertEquals(0, GeoCalc.haversineDistance(2.5, 0, 2.5, 1e-7), 0.1);
    assertEquals(180, GeoCalc.bearing(0, 0, 1, 0), 1e-9);
    assertEquals(0, GeoCalc.bearing(1, 0, 0, 0), 1e-9);
  }

  @Test
  public void normalizeWrapsOnlyWhenMostAnglesAreOutOfRange() {
    List<Double> north = new ArrayList<Double>(Arrays.asList(10.0, 200.0, 350.0));
    // Two of the three angles exceed 180, so each out-of-range angle is wrapped into -180..180:
    // 200 becomes -160 and 350 becomes -10.
    GeoCalc.normalizeAll(north, true);
    assertEquals(Arrays.asList(10.0, -160.0, -10.0), north);

    List<Double> south = new ArrayList<Double>(Arrays.asList(-100.0, 100.0, 10.0));
    // With false the target range is 0..360, so -100 becomes 260 and the other two stay.
    GeoCalc.normalizeAll(south, false);
    assertEquals(Arrays.asList(260.0, 100.0, 10.0), south);

    List<Double> half = new ArrayList<Double>(Arrays.asList(10.0, 200.0));
    // One of two is not a majority, so even 200 is left as it is.
    GeoCalc.normalizeAll(half, true);
    assertEquals(Arrays.asList(10.0, 200.0), half);

    // Single angles: with true, values already inside -180..180 stay. With false, -10 becomes 350
    // and 190 stays.
    assertEquals(170, GeoCalc.normalizeDegrees(170, true), 0);
    assertEquals(-10, GeoCalc.normalizeDegrees(-10, true), 0);
    assertEquals(350, GeoCalc.normalizeDegrees(-10, false), 0);
    assertEquals(190, GeoCalc.normalizeDegrees(190, false), 0);
  }

  @Test
  public void tileKeysNearWalkOutwardFromTheTile() {
    long start = GeoCalc.tileKey(10.1, 20.1, 1);
    // The high part is (lat+90)*360 + (lng+180) of the whole-degree cell, here 100*360 + 200. Zoom
    // 1 adds four low bits, all zero because 0.1 is under a quarter degree.
    assertEquals(((100 * 360 + 200) << 4), start);
    // Zoom 1 tiles are 0.25 degrees wide, matching the step in keysAround. The first 8 keys are
    // the adjacent ring and the next 16 the ring two tiles out (25 - 9).
    List<Long> near = GeoCalc.tileKeysNear(start, 1, 24);
    assertEquals(24, near.size());
    assertEquals(keysAround(10.1, 20.1, 1), new HashSet<Long>(near.subList(0, 8)));
    HashSet<Long> ring = keysAround(10.1, 20.1, 2);
    ring.removeAll(keysAround(10.1, 20.1, 1));
    assertEquals(ring, new HashSet<Long>(near.subList(8, 24)));

    // At zoom 2, 32580 = (0+90)*360 + (0+180) and the sub-degree bits fill the low 8 bits.
    assertEquals("8", GeoCalc.formatTileKey(start, 4));
    Pair<Long, Integer> parsed = GeoCalc.parseTileKey("0001abcd");
    assertEquals(Long.valueOf(0x1abcd), parsed.first);
    assertEquals(Integer.valueOf(4), parsed.second);
  }

  private static HashSet<Long> keysAround(double lat, double lng, int reach) {
    HashSet<Long> keys = new HashSet<Long>();
    for (int dy = -reach; dy <= reach; dy++)
      for (int dx = -reach; dx <= reach; dx++)
        if (dx != 0 || dy != 0)
          keys.add(GeoCalc.tileKey(lat + dy * 0.25, lng + dx * 0.25, 1));
    return keys;
  }

  @Test
  public void tileKeyRules() {
    /* groups of two bits from x, then y: x = 0b1101, y = 0b0110 */
    assertEquals(32580L * 256 + 0x79, GeoCalc.tileKey(0.40625, 0.84375, 2));
    // Input that cannot be parsed yields null rather than an exception.
    assertNull(GeoCalc.parseTileKey("zzzz"));
    assertEquals("16", GeoCalc.formatTileKey(0, 12));

    /* by the pole: the row above is skipped, the columns wrap around */
    long corner = GeoCalc.tileKey(89.5, 179.5, 0);
    // Only 3 keys are requested. The walk gives the same row first (the wrapped east neighbour,
    // then the west one), then the row below.
    assertEquals(Arrays.asList(GeoCalc.tileKey(89.5, -179.5, 0),
                               GeoCalc.tileKey(89.5, 178.5, 0),
                               GeoCalc.tileKey(88.5, 178.5, 0)),
                 GeoCalc.tileKeysNear(corner, 0, 3));
    // Going west from -179.5 wraps to 179.5; it is the fifth key of that walk.
    assertEquals(GeoCalc.tileKey(0.5, 179.5, 0),
                 (long) GeoCalc.tileKeysNear(GeoCalc.tileKey(0.5, -179.5, 0), 0, 5).get(4));
  }

  /* the zoom check is also an assert: run it as shipped, assertions off */
  @Test
  public void zoomAboveFourWarnsAndGivesNoKeys() throws Exception {
    // A second copy of GeoCalc is loaded from the same classes location, through a loader whose
    // parent is the platform loader. That makes it a class separate from the one already loaded,
    // with its own assertion status.
    URL classes = GeoCalc.class.getProtectionDomain().getCodeSource().getLocation();
    final List<LogRecord> records = new ArrayList<LogRecord>();
    Handler handler = new Handler() {
      @Override public void publish(LogRecord r) { records.add(r); }
      @Override public void flush() {}
      @Override public void close() {}
    };
    // Loggers are looked up by name in the global LogManager, so this handler also sees records
    // from the separately loaded copy.
    java.util.logging.Logger log = java.util.logging.Logger.getLogger(GeoCalc.class.getName());
    log.addHandler(handler);
    try (URLClassLoader loader = new URLClassLoader(new URL[] { classes },
                                                    ClassLoader.getPlatformClassLoader())) {
      // Must be set before loadClass, since a class's assertion status is fixed when it is
      // initialized.
      loader.setDefaultAssertionStatus(false);
      Object keys = loader.loadClass(GeoCalc.class.getName())
        .getMethod("tileKeysNear", long.class, int.class, int.class)
        .invoke(null, 0L, 5, 8);
      assertEquals(new ArrayList<Long>(), keys);
    } finally {
      log.removeHandler(handler);
    }
    // Exactly one WARNING record is logged for the rejected call.
    assertEquals(1, records.size());
    assertEquals(Level.WARNING, records.get(0).getLevel());
    assertEquals("", records.get(0).getMessage());
  }
}
