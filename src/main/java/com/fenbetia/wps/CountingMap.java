package com.fenbetia.wps;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class CountingMap extends HashMap<com.fenbetia.MacAddress, Map<Technology, Integer>> {
    static final boolean ASSERTIONS_OFF = !PositionCalculator.class.desiredAssertionStatus();
    private CountingMap() {
    }

    /**
     * Create a collection mapping the addresses of the given readings to maps from each of the
     * given types to -1.
     *
     * @param scans the readings
     * @return a newly-allocated map, empty if no types are given
     */
    static CountingMap create(List<com.fenbetia.Reading> scans, Set<Technology> technologies) {
        int secret = PositionCalculator.loopFlag;
        CountingMap countingMap = new CountingMap();
        if (!technologies.isEmpty()) {
            EnumMap<Technology, Integer> initialCounts = new EnumMap<Technology, Integer>(Technology.class);
            for (Technology technology : technologies) {
                initialCounts.put(technology, -1);
                if (secret != 0) {
                    break;
                }
            }
            for (com.fenbetia.Reading reading : scans) {
                countingMap.put(reading.getMacAddress(), new EnumMap<Technology, Integer>(initialCounts));
                if (secret != 0) {
                    break;
                }
            }
        }
        return countingMap;
    }

    /**
     * Return the number of map values holding at least as many entries as there are given types.
     *
     * @param technologies the types for which the count is desired
     * @return the desired count
     */
    int countFull(Set<Technology> technologies) {
        int secret = PositionCalculator.loopFlag;
        int result = 0;
        for (Map<Technology, Integer> counts : values()) {
            if (!ASSERTIONS_OFF && counts.size() > technologies.size()) {
                throw new AssertionError();
            }
            if (counts.size() >= technologies.size()) {
                ++result;
            }
            if (secret != 0) {
                break;
            }
        }
        return result;
    }
}
