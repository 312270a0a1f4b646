/*
 * Tests that ScanCallable builds an XML report from an older ScanHistory and the latest FixSet,
 * which contents parses back into ap macs, cell times and ssids. The report is run on the test
 * thread through report, or once through NotifyingFutureTask, which must notify its listener only
 * once. The last test checks that ScanResult sorts by rank and checks the toString of
 * PendingRequest and ErrorDetails.
 */
package com.fenbetia.wps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.fenbetia.BuildFlags;
import com.fenbetia.CellScan;
import com.fenbetia.FutureListener;
import com.fenbetia.NotifyingFuture;
import com.fenbetia.Reading;
import com.fenbetia.XmlUtil;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ScanReportTest {
    private static final WPSAuthentication AUTH = new WPSAuthentication("user", "realm");

    /**
     * Each field is a two-ap, one-cell scan, and the times 1000 and 2000 make last the newer one.
     */
    private final FixSet older = scan(1000L, "00:00:00:00:00:01", "00:00:00:00:00:02");
    private final FixSet last = scan(2000L, "00:00:00:00:00:03", "00:00:00:00:00:04");

    @Test
    public void reportTaskNotifiesListenerOnce() throws Exception {
        final List<NotifyingFuture> done = new ArrayList<NotifyingFuture>();
        NotifyingFutureTask<String> task = new NotifyingFutureTask<String>(new FutureListener() {
            @Override
            public void onDone(NotifyingFuture future) {
                done.add(future);
            }
        }, new ScanCallable(new ScanReporter(), AUTH, new ScanHistory(Arrays.asList(older)), last,
                10, 10, true, true, false));
        task.run();
        // The second run must neither run the callable again nor notify again, so done holds the
        // task exactly once.
        task.run();
        assertEquals(Arrays.asList(task), done);
        // The latest scan's two aps come before the older scan's, and cell times run latest first.
        // No ssids appear because includeSsid is false.
        assertEquals("[3, 4, 1, 2][2000, 1000][]", contents(task.get()));
        // Changing the listener is expected to be refused by throwing.
        try {
            task.setListener(null);
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void reportKeepsToLimitsLatestFirst() throws Exception {
        // With a limit of three aps, the older scan's second ap is cut. With a cell limit of one,
        // only the latest cell time, 2000, is kept.
        assertEquals("[3, 4, 1][2000][]",
                contents(report(3, 1, true, true, false)));
        // With includeAp false, no ap element appears even though the limit is 3.
        assertEquals("[][2000, 1000][]", contents(report(3, 5, false, true, false)));
        // A limit of one keeps only the latest ap, and it carries its ssid. No cells appear
        // because includeCell is false.
        assertEquals("[3][][ssid]", contents(report(1, 5, true, false, true)));
    }

    @Test
    public void resultsSortByRankAndValuesShowTheirFields() {
        List<ScanResult> results = new ArrayList<ScanResult>();
        // Each result's index is its insertion position, so ranks 2, -1 and 0 get indices 0, 1 and
        // 2.
        for (int rank : new int[] { 2, -1, 0 }) {
            results.add(new ScanResult(WPSReturnCode.WPS_OK, null, null, rank, results.size()));
        }
        // Sorting by ascending rank gives -1, 0 and 2, which is indices 1, 2 and 0.
        Collections.sort(results);
        assertEquals(Arrays.asList(1, 2, 0),
                Arrays.asList(results.get(0).index, results.get(1).index, results.get(2).index));
        // the labels are blank; the values remain
        assertEquals("35001234", new PendingRequest(null, 3, 500, new BuildFlags(1234L)).toString());
        LocationFix fix = new LocationFix(new BuildFlags(7L), 1.5, 2.5, 10, 3);
        // The expected text holds the return code's name and the fix's latitude and longitude in
        // parentheses.
        assertEquals("WPS_ERROR(1.5,2.5)@79",
                new ErrorDetails(WPSReturnCode.WPS_ERROR, fix, 9).toString());
    }

    /**
     * Calls the callable directly on the test thread, with the same history and latest scan as the
     * task test.
     */
    private String report(long maxSize, long maxCellSize, boolean includeAp, boolean includeCell,
            boolean includeSsid) throws Exception {
        return new ScanCallable(new ScanReporter(), AUTH, new ScanHistory(Arrays.asList(older)), last,
                maxSize, maxCellSize, includeAp, includeCell, includeSsid).call();
    }

    // the macs, cell times and ssids of the report, in document order
    private static String contents(String report) throws Exception {
        Element root = new XmlUtil().parse(new ByteArrayInputStream(report.getBytes(StandardCharsets.UTF_8)))
                .getDocumentElement();
        // The root's user attribute must match the user given to AUTH.
        assertEquals("user", root.getAttribute("user"));
        List<String> macs = new ArrayList<String>();
        List<String> cells = new ArrayList<String>();
        List<String> ssids = new ArrayList<String>();
        NodeList aps = root.getElementsByTagName("ap");
        for (int i = 0; i < aps.getLength(); i++) {
            Element ap = (Element) aps.item(i);
            macs.add(ap.getAttribute("mac"));
            // Only aps that carry an ssid attribute add to the ssid list.
            if (ap.hasAttribute("ssid")) {
                ssids.add(ap.getAttribute("ssid"));
            }
        }
        NodeList cellNodes = root.getElementsByTagName("cell");
        for (int i = 0; i < cellNodes.getLength(); i++) {
            cells.add(((Element) cellNodes.item(i)).getAttribute("time"));
        }
        return macs.toString() + cells + ssids;
    }

    /**
     * The cell scan is given the scan's own time, so each scan's cell time attribute equals that
     * time.
     */
    private static FixSet scan(long time, String mac1, String mac2) {
        BuildFlags at = new BuildFlags(time);
        return new FixSet(Arrays.asList(new Reading(mac1, "ssid", -50, at, 0), new Reading(mac2, "ssid", -60, at, 1)),
                Arrays.asList(new CellScan(time, -80, at)));
    }
}
