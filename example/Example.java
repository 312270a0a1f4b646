/*
 * Runs a short demonstration that prints results to standard output. It passes two fixed
 * coordinates to GeoCalc, compares two spellings of one MAC address, takes a median, and reads an
 * integer child from a small XML document. Last, it builds a FixSet from three Wi-Fi readings, no
 * cell scans and two location fixes. A single current time, taken once, is shared by every reading
 * and by both fix offsets.
 */
import com.fenbetia.BuildFlags;
import com.fenbetia.GeoCalc;
import com.fenbetia.MacAddress;
import com.fenbetia.MathUtil;
import com.fenbetia.Reading;
import com.fenbetia.XmlUtil;
import com.fenbetia.wps.FixSet;
import com.fenbetia.wps.Location;
import com.fenbetia.wps.LocationFix;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Calls a few of the library's jobs on its own input and prints their results.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        Location paris = new Location(48.8566, 2.3522);
        Location london = new Location(51.5074, -0.1278);
        System.out.printf("Paris to London: %.0f m; from London, Paris bears %.1f degrees%n",
                GeoCalc.distanceBetween(paris, london), GeoCalc.bearingBetween(paris, london));

        long tile = GeoCalc.tileKey(paris.getLatitude(), paris.getLongitude(), 2);
        // Long.toHexString prints the key as unsigned hexadecimal, so a key with its top bit set
        // shows no minus sign.
        System.out.println("tile of Paris at zoom 2: " + Long.toHexString(tile)
                + ", the 8 around it: " + GeoCalc.tileKeysNear(tile, 2, 8).size());

        // The two strings differ in letter case and in separators, so the printed value shows
        // whether MacAddress treats them as one address.
        System.out.println("same MAC address: "
                + new MacAddress("00:1A:2b:3C:4d:5E").equals(new MacAddress("001a2b3c4d5e")));
        System.out.println("median of 3, 1, 4, 1, 5: "
                + MathUtil.median(Arrays.asList(3.0, 1.0, 4.0, 1.0, 5.0)));

        // The XML is parsed from an in-memory UTF-8 byte stream, and only its root element is kept
        // for the lookup below.
        Element root = new XmlUtil().parse(new ByteArrayInputStream(
                "<fix><hpe>25</hpe><sat>4</sat></fix>".getBytes(StandardCharsets.UTF_8)))
                .getDocumentElement();
        System.out.println("HPE read from XML: " + XmlUtil.getChildInteger(root, "hpe"));

        // One timestamp serves every reading, and the fixes differ from it only by their explicit
        // offsets.
        BuildFlags now = BuildFlags.current();
        // The first two readings share address, level and time, so WifiScanOrder, which compares
        // address and then time, ranks them equal. The third differs in its last address digit.
        List<Reading> scans = Arrays.asList(
                new Reading("00:1a:2b:3c:4d:5e", "home", -60, now, 0),
                new Reading("00:1a:2b:3c:4d:5e", "home", -60, now, 0),
                new Reading("00:1a:2b:3c:4d:5f", "cafe", -75, now, 1));
        // BuildFlags.offset adds milliseconds to the given time, so this fix lies 5000 ms after
        // now and the next one 6000 ms after.
        LocationFix gps = new LocationFix(BuildFlags.offset(5000L, now), 48.8566, 2.3522, 10, 5);
        LocationFix weak = new LocationFix(BuildFlags.offset(6000L, now), 48.9, 2.4, 80, 2);
        FixSet set = new FixSet(scans, java.util.Collections.<com.fenbetia.CellScan>emptyList(),
                Arrays.asList(gps, weak));
        System.out.println("fix set: " + set.getWifiScans().size() + " distinct Wi-Fi scans, "
                + set.getFixes().size() + " fix kept of 2");
    }
}
