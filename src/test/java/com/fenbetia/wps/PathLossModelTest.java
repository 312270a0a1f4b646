/*
 * Builds in-memory models with ModelBuilder and loads them with PathLossModel. It checks access
 * point lookups by MAC, cell lookups by exact key or key range, that each match carries the scores
 * of its own table, and that expired, altered or malformed models are refused. The constants tie
 * the two together: the AP bin equals the MAC's first three bytes, the record keys are its last
 * three, and cell keys are built around CELL_BIN.
 */
package com.fenbetia.wps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.fenbetia.CellKey;
import com.fenbetia.ElevationCell;
import com.fenbetia.MacAddress;
import com.fenbetia.NeighborCell;
import com.fenbetia.Pair;

import java.nio.ByteBuffer;

import org.junit.Test;

public class PathLossModelTest {
    /**
     * Equals AP's first three bytes, so AP falls in the model's AP bin.
     */
    static final long OUI = 0x001A2BL;
    static final MacAddress AP = new MacAddress("00:1a:2b:3c:4d:5e");
    static final long CELL_BIN = 0x12345L;

    /** A model with every kind of table, each holding one record */
    static ModelBuilder model(int expiryDay, long... tertiaryScores) {
        // One table in each of sections 0, 1, 2, 5, 6 and 7, each at a different city. The AP
        // tables key on AP's last three bytes. Only the section 2 table takes the tertiary scores.
        return new ModelBuilder(expiryDay, OUI, CELL_BIN)
            .add(new ModelBuilder.Table(0, 48.8566, 2.3522).record(0x3C4D5EL, 10, 6))
            .add(new ModelBuilder.Table(1, 51.5074, -0.1278).record(0x3C4D5EL, 2, 7))
            .add(new ModelBuilder.Table(2, 40.4168, -3.7038, tertiaryScores).record(0x3C4D5EL, 0, 0))
            .add(new ModelBuilder.Table(5, 52.52, 13.405).record(0xABCDEFL))
            .add(new ModelBuilder.Table(6, 41.9028, 12.4964).record(1000))
            .add(new ModelBuilder.Table(7, 59.3293, 18.0686).record(500));
    }

    @Test
    public void estimatesAccessPointsAndCellsFromTheModel() throws Exception {
        // Expires 30 days from today.
        ByteBuffer buf = model(ModelBuilder.today() + 30, 77).build();
        PositionEstimator estimator = new PathLossModel(buf, null);
        // A reader at offset 0 of the same buffer, passed to every lookup.
        BitReader table = BitReader.create(buf, 0L);

        AccessPoint ap = estimator.estimate(AP, table);
        assertEquals(48.8566, ap.location.getLatitude(), 1e-4);
        assertEquals(2.3522, ap.location.getLongitude(), 1e-4);
        // 28 is the record's first field, 10, plus 18. The alternate below gives 2 + 18 = 20 the
        // same way.
        assertEquals(10 + 18, ap.radius);
        // The expected score uses the record's second field, 6.
        assertEquals(1.0 / 6 + 6.0 / 21, ap.score, 1e-9);
        assertEquals(AP, ap.getDevice());

        AccessPoint alternate = estimator.estimateAlternate(AP, table);
        assertEquals(51.5074, alternate.location.getLatitude(), 1e-4);
        assertEquals(20, alternate.radius);
        // The section 2 table answers with its location and its only score, 77.
        Pair<AccessPoint, Integer> scored = estimator.candidatesWithScores(AP, table);
        assertEquals(-3.7038, scored.first.location.getLongitude(), 1e-4);
        assertEquals(Integer.valueOf(77), scored.second);

        // same bin, other key; then a bin the model lacks
        assertNull(estimator.estimate(new MacAddress("00:1a:2b:3c:4d:5f"), table));
        assertNull(estimator.estimate(new MacAddress("00:1a:2c:3c:4d:5e"), table));

        // The cell key puts the bin above 32 low bits that hold the record's key.
        CellEstimate cell = estimator.estimate(new CellKey(CELL_BIN << 32 | 0xABCDEFL), table);
        assertEquals(52.52, cell.location.getLatitude(), 1e-3);
        assertEquals(13.405, cell.location.getLongitude(), 1e-3);
        // One less than the stored key finds nothing.
        assertNull(estimator.estimate(new CellKey(CELL_BIN << 32 | 0xABCDEEL), table));

        // 1000 lies in 990 to 1010. keyOffset is 1000 - 990 = 10.
        CellEstimate neighbor = estimator.estimateInRange(new NeighborCell(CELL_BIN << 44), 990, 1010, table);
        assertEquals(41.9028, neighbor.location.getLatitude(), 1e-3);
        assertEquals(10, neighbor.keyOffset);
        // A range starting at 1001 misses the key 1000.
        assertNull(estimator.estimateInRange(new NeighborCell(CELL_BIN << 44), 1001, 1010, table));
        // A one-key range, 500 to 500, still matches.
        CellEstimate elevation = estimator.estimateInRange(new ElevationCell(CELL_BIN << 28), 500, 500, table);
        assertEquals(18.0686, elevation.location.getLongitude(), 1e-3);
    }

    @Test
    public void aMatchCarriesTheScoresOfItsOwnTable() throws Exception {
        MacAddress rome = new MacAddress("00:1a:2b:3c:4d:5f");
        // Two section 2 tables share one directory entry, with scores 77 and 55. 0xFFFF as the
        // expiry day is the value a later comment calls never expiring.
        ByteBuffer buf = new ModelBuilder(0xFFFF, OUI, CELL_BIN)
            .add(new ModelBuilder.Table(2, 40.4168, -3.7038, 77).record(0x3C4D5EL, 0, 0))
            .add(new ModelBuilder.Table(2, 41.9028, 12.4964, 55).record(0x3C4D5FL, 0, 0)).build();
        PositionEstimator estimator = new PathLossModel(buf, null);
        BitReader table = BitReader.create(buf, 0L);

        // This MAC's last three bytes match only the second table's key.
        Pair<AccessPoint, Integer> second = estimator.candidatesWithScores(rome, table);
        assertEquals(12.4964, second.first.location.getLongitude(), 1e-4);
        assertEquals(Integer.valueOf(55), second.second);
        // the matching table has moved to the front; the first table keeps its own score
        Pair<AccessPoint, Integer> first = estimator.candidatesWithScores(AP, table);
        assertEquals(-3.7038, first.first.location.getLongitude(), 1e-4);
        assertEquals(Integer.valueOf(77), first.second);
    }

    @Test
    public void refusesExpiredAlteredOrMalformedModels() throws Exception {
        // The model expired yesterday.
        expectRefusal(model(ModelBuilder.today() - 1, 77).build());
        ByteBuffer altered = model(ModelBuilder.today() + 30, 77).build();
        // Flipping one bit of the digest is enough for the model to be refused.
        altered.put(altered.limit() - 1, (byte) (altered.get(altered.limit() - 1) ^ 1));
        expectRefusal(altered);
        // the tertiary tables need a score
        expectRefusal(model(ModelBuilder.today() + 30).build());
        // a table at latitude and longitude 0 is invalid
        expectRefusal(new ModelBuilder(0xFFFF, OUI, CELL_BIN)
            .add(new ModelBuilder.Table(0, -90 + 2.0 / 32768, -180 + 2.0 / 32768).record(1, 0, 0)).build());

        // a model that never expires loads
        new PathLossModel(model(0xFFFF, 77).build(), null);
        // the asset name goes into the digest through the blank charset name, which can't encode it
        try {
            new PathLossModel(model(0xFFFF, 77).build(), "model");
            fail();
        } catch (RuntimeException e) {
            assertEquals("java.io.UnsupportedEncodingException", e.getCause().getClass().getName());
        }
    }

    /**
     * Passes only if the constructor throws ModelException. Any other exception propagates and
     * fails the test.
     */
    private static void expectRefusal(ByteBuffer buf) {
        try {
            new PathLossModel(buf, null);
            fail();
        } catch (ModelException e) {
            // refused
        }
    }
}
