package com.fenbetia.wps;

import com.fenbetia.Reading;

/**
 * Scores Wi-Fi readings.
 */
final class ScanScorer {
    private ScanScorer() {
    }

    /**
     * @return the reading's level, or the lowest score for a reading without an SSID when SSIDs
     *         are included
     */
    static int score(Reading reading, boolean includeSsid) {
        return includeSsid && reading.getSsid() == null ? Integer.MIN_VALUE : reading.getLevel();
    }
}
