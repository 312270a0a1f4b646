/*
 * Writes a request element holding the user and realm, the address lookup's name and the score
 * flag as attributes, followed by the scan's Wi-Fi and cell readings.
 */
package com.fenbetia.wps;

/**
 * Builds location requests.
 */
final class RequestFactory {
    private RequestFactory() {
    }

    /**
     * @return the XML request for the scan's readings
     */
    static String create(WPSAuthentication authentication, WPSStreetAddressLookup addressLookup,
            ScanInfo info, boolean withScore) {
        StringBuilder out = new StringBuilder();
        ScanSerializer.appendStart(out, "request", authentication);
        out.append(" address=\"").append(addressLookup.name())
            .append("\" score=\"").append(withScore).append("\">");
        FixSet scan = info.getScan();
        // Passing true writes the SSID of each reading that has one.
        ScanSerializer.appendReadings(out, scan.getWifiScans(), scan.getCellScans(), true);
        return out.append("</request>").toString();
    }
}
