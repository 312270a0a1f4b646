/*
 * Turns scans into XML text. appendStart opens an element with escaped user and realm attributes,
 * and appendReadings writes an ap element per Wi-Fi reading and a cell element per cell reading.
 * serialize combines both to wrap a scan history and a last scan in a report element.
 * RequestFactory reuses the first two helpers for single requests.
 */
package com.fenbetia.wps;

import com.fenbetia.CellScan;
import com.fenbetia.Category;
import com.fenbetia.Reading;
import com.fenbetia.XmlUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Writes scans as XML.
 */
final class ScanSerializer {
    private ScanSerializer() {
    }

    /**
     * Writes a report of the scan history and the last scan, with no more than the given numbers
     * of Wi-Fi and cell readings, the latest ones first.
     */
    static String serialize(WPSAuthentication authentication, ScanHistory history, FixSet lastScan,
            long maxSize, long maxCellSize, Set<Category> types, boolean includeSsid) {
        // Copies the history, so appending the last scan leaves the caller's list unchanged.
        List<FixSet> scans = new ArrayList<FixSet>(history.getScans());
        scans.add(lastScan);
        StringBuilder out = new StringBuilder();
        appendStart(out, "report", authentication);
        out.append('>');
        // A type missing from the set gets a budget of zero, so every scan writes none of it.
        long wifiLeft = types.contains(Category.WIFI) ? maxSize : 0;
        long cellLeft = types.contains(Category.CELL) ? maxCellSize : 0;
        // Walks from the last scan back to the oldest, so newer scans use up the budgets first.
        // Each scan takes its first readings up to what is left. With maxSize 5 and Wi-Fi counts
        // of 3 and then 4 going back, the last scan writes 3 and the one before it writes 2.
        for (int i = scans.size() - 1; i >= 0; i--) {
            FixSet scan = scans.get(i);
            List<Reading> wifi = scan.getWifiScans().subList(0,
                    (int) Math.min(wifiLeft, scan.getWifiScans().size()));
            List<CellScan> cells = scan.getCellScans().subList(0,
                    (int) Math.min(cellLeft, scan.getCellScans().size()));
            wifiLeft -= wifi.size();
            cellLeft -= cells.size();
            // Each scan gets a scan element even when both of its lists are cut to nothing.
            out.append("<scan>");
            appendReadings(out, wifi, cells, includeSsid);
            out.append("</scan>");
        }
        return out.append("</report>").toString();
    }

    /**
     * Leaves the start tag open, so callers can add attributes before closing it with '>'.
     */
    static void appendStart(StringBuilder out, String name, WPSAuthentication authentication) {
        out.append('<').append(name)
            .append(" user=\"").append(XmlUtil.escapeXml(authentication.getUsername()))
            .append("\" realm=\"").append(XmlUtil.escapeXml(authentication.getRealm()))
            .append('"');
    }

    static void appendReadings(StringBuilder out, List<Reading> wifi, List<CellScan> cells,
            boolean includeSsid) {
        for (Reading reading : wifi) {
            out.append("<ap mac=\"").append(reading.getId())
                .append("\" level=\"").append(reading.getLevel())
                .append("\" time=\"").append(reading.getTime().millis()).append('"');
            // The SSID is written only when asked for and present, and it is escaped.
            if (includeSsid && reading.getSsid() != null) {
                out.append(" ssid=\"").append(XmlUtil.escapeXml(reading.getSsid())).append('"');
            }
            out.append("/>");
        }
        for (CellScan cell : cells) {
            out.append("<cell id=\"").append(cell.getCellId().getValue())
                .append("\" level=\"").append(cell.getLevel())
                .append("\" time=\"").append(cell.getTime().millis()).append("\"/>");
        }
    }
}
