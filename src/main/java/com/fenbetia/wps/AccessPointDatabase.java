/*
 * Answers access point lookups by handing each BSSID, together with the stored bit reader over the
 * model's tables, to the position estimator. The three getters differ only in which estimator
 * method they call. Each passes ModelException straight on to the caller.
 */
package com.fenbetia.wps;

import com.fenbetia.MacAddress;
import com.fenbetia.Pair;

/**
 * Access points answered from a local model and the buffer that holds its tables.
 */
public class AccessPointDatabase {
    private final PositionEstimator model;
    private final BitReader buffer;

    public AccessPointDatabase(PositionEstimator model, BitReader buffer) {
        this.model = model;
        this.buffer = buffer;
    }

    public AccessPoint getAccessPoint(MacAddress bssid) throws ModelException {
        return model.estimate(bssid, buffer);
    }

    public AccessPoint getAlternateAccessPoint(MacAddress bssid) throws ModelException {
        return model.estimateAlternate(bssid, buffer);
    }

    /**
     * Returns the estimator's pair unchanged, with no lookup or caching of its own.
     */
    public Pair<AccessPoint, Integer> getAccessPointWithRssi(MacAddress bssid) throws ModelException {
        return model.candidatesWithScores(bssid, buffer);
    }
}
