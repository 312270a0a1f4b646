/*
 * Tests the three lookup strategies against an AccessPointDatabase built from the buffer
 * PathLossModelTest.model produces. It also tests the per-database counters in PositionCalculator,
 * the two merges of CandidateCollection, and the per-technology marks of CountingMap. The lookups
 * return a pair of an AccessPoint and an Integer, and return null for a MAC the model lacks. The
 * counter and collection tests share one helper, so the access points differ only by MAC.
 */
package com.fenbetia.wps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fenbetia.BuildFlags;
import com.fenbetia.MacAddress;
import com.fenbetia.Pair;
import com.fenbetia.Reading;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class CandidateCountingTest {
    /**
     * A MAC that the model does not contain, so every lookup returns null for it.
     */
    static final MacAddress OTHER = new MacAddress("00:1a:2b:3c:4d:5f");

    static AccessPoint ap(String mac) {
        // Every helper access point has the same location and values, so only the MAC tells them
        // apart.
        return new AccessPoint(new MacAddress(mac), new Location(1, 2), 20, 0.5);
    }

    @Test
    public void lookupsAnswerFromTheLocalModel() throws Exception {
        // One buffer backs both the path-loss model and the BitReader, which starts at offset 0.
        ByteBuffer buf = PathLossModelTest.model(ModelBuilder.today() + 30, 77).build();
        AccessPointDatabase database =
            new AccessPointDatabase(new PathLossModel(buf, null), BitReader.create(buf, 0L));
        PositionCalculator calculator = new PositionCalculator();

        // Each strategy returns a different record for the same MAC. The plain one's second value
        // is 77, the value passed to the model builder; the other two return -1.
        Pair<AccessPoint, Integer> plain = new PlainLookup(calculator).lookup(database, PathLossModelTest.AP);
        assertEquals(40.4168, plain.first.location.getLatitude(), 1e-4);
        assertEquals(Integer.valueOf(77), plain.second);
        Pair<AccessPoint, Integer> primary = new DefaultRssiLookup(calculator).lookup(database, PathLossModelTest.AP);
        assertEquals(48.8566, primary.first.location.getLatitude(), 1e-4);
        assertEquals(Integer.valueOf(-1), primary.second);
        Pair<AccessPoint, Integer> alternate = new DefaultOrNullLookup(calculator).lookup(database, PathLossModelTest.AP);
        assertEquals(51.5074, alternate.first.location.getLatitude(), 1e-4);
        assertEquals(Integer.valueOf(-1), alternate.second);

        assertNull(new PlainLookup(calculator).lookup(database, OTHER));
        assertNull(new DefaultRssiLookup(calculator).lookup(database, OTHER));
        assertNull(new DefaultOrNullLookup(calculator).lookup(database, OTHER));
    }

    @Test
    public void incrementCollectsEachDatabasesCandidates() {
        PositionCalculator calculator = new PositionCalculator();
        AccessPointDatabase first = new AccessPointDatabase(null, null);
        AccessPointDatabase second = new AccessPointDatabase(null, null);
        AccessPoint a = ap("00:00:00:00:00:01");
        // Counters are kept per database: two access points for first and one for second give two
        // entries.
        calculator.counters.increment(Technology.WIFI, first, a, 0);
        calculator.counters.increment(Technology.WIFI, first, ap("00:00:00:00:00:02"), 0);
        calculator.counters.increment(Technology.WIFI, second, a, 0);

        assertEquals(2, calculator.counters.size());
        assertEquals(2, calculator.counters.get(first).getPrimaryNodes().size());
        // assertSame shows that the counter stores the AccessPoint object it was given.
        assertSame(a, calculator.counters.get(second).getPrimaryNodes().get(0));
    }

    @Test
    public void collectionsMergeAndCountDistinctDevices() {
        AccessPoint a = ap("00:00:00:00:00:01");
        AccessPoint b = ap("00:00:00:00:00:02");
        CandidateCollection target = new CandidateCollection();
        target.addPrimary(a);
        // The null is not kept: after the merge the primaries are just [a].
        target.addPrimary(null);
        target.putIndexed(a, 1);
        // An empty list at index 2 counts as missing, so mergeMissing fills it with source's [b].
        target.getNodesByIndex().put(2, new java.util.ArrayList<ScanNode>());
        CandidateCollection source = new CandidateCollection();
        source.addPrimary(b);
        source.addSecondary(b);
        source.putIndexed(b, 1);
        source.putIndexed(b, 2);

        // mergeMissing fills only what the target lacks. Primaries and index 1 keep a, and the
        // empty secondaries take source's [b].
        target.mergeMissing(source);
        assertEquals(Collections.singletonList(a), target.getPrimaryNodes());
        assertEquals(Collections.singletonList(b), target.getSecondaryNodes());
        assertEquals(Collections.singletonList(a), target.getNodesByIndex().get(1));
        assertEquals(Collections.singletonList(b), target.getNodesByIndex().get(2));
        assertEquals(2, target.size());

        // mergeFrom appends everything, giving secondaries [b, b]. size stays 2 because it counts
        // the distinct devices a and b.
        target.mergeFrom(source);
        assertEquals(Arrays.asList(a, b), target.getPrimaryNodes());
        assertEquals(Arrays.asList(b, b), target.getSecondaryNodes());
        assertEquals(Arrays.asList(a, b), target.getNodesByIndex().get(1));
        assertEquals(2, target.size());
    }

    @Test
    public void countingMapMarksEachReadingPerTechnology() {
        BuildFlags now = BuildFlags.current();
        List<Reading> readings = Arrays.asList(new Reading("00:00:00:00:00:01", null, -50, now, 0),
                                               new Reading("00:00:00:00:00:02", null, -60, now, 1));
        EnumSet<Technology> both = EnumSet.allOf(Technology.class);
        // Each reading's MAC gets a mark of -1 for each requested technology.
        CountingMap map = CountingMap.create(readings, both);
        assertEquals(2, map.size());
        Map<Technology, Integer> marks = map.get(readings.get(0).getMacAddress());
        assertEquals(Integer.valueOf(-1), marks.get(Technology.WIFI));
        assertEquals(Integer.valueOf(-1), marks.get(Technology.CELL));
        assertEquals(2, map.countFull(both));

        // get returns the stored map itself, so removing a mark here drops countFull from 2 to 1.
        marks.remove(Technology.CELL);
        assertEquals(1, map.countFull(both));
        // With no technologies requested, nothing is marked and the map is empty.
        assertTrue(CountingMap.create(readings, EnumSet.noneOf(Technology.class)).isEmpty());
    }
}
