/*
 * Keeps one fence's state from location fixes: update asks the classifier for a fix kind and an
 * implied region size, then sets the inside and entered flags, with the fence type deciding
 * whether an INSIDE result counts as inside. It also derives a capped dwell time from the region
 * size minus the fix's HPE. The getters return the values left by the latest update.
 */
package com.fenbetia.wps;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;
import com.fenbetia.Logger;
import com.fenbetia.Pair;

/**
 * Handler for geofence status
 */
class GeoFenceHandle extends WPSGeoFence.Handle
{
    public static final Set<WPSGeoFence.Type> enterTypes = 
        Collections.unmodifiableSet(EnumSet.of(WPSGeoFence.Type.WPS_GEOFENCE_LEAVE,
                                               WPSGeoFence.Type.WPS_GEOFENCE_ENTER));

    /**
     * Fence types for which update inverts the classifier's result, so an OUTSIDE classification
     * makes the handle inside.
     */
    public static final Set<WPSGeoFence.Type> outsideTypes =
        Collections.unmodifiableSet(EnumSet.of(WPSGeoFence.Type.WPS_GEOFENCE_LEAVE,
                                               WPSGeoFence.Type.WPS_GEOFENCE_OUTSIDE));
    
    private static final Logger logger =
        Logger.getLogger(GeoFenceHandle.class);

    transient private WPSGeoFence fence;

    GeoFenceHandle(WPSGeoFence fence, FixClassifier classifier, GeoFenceCallback callback) {
        this.fence = fence;
        this.classifier = classifier;
        this.callback = callback;
    }

    public WPSGeoFence getFence() {
        return fence;
    }

    /**
     * Requires a fix with HPE; for example, a LEAVE fence classified INSIDE sets inside to false.
     * Dwell time is (region size − HPE) / speedScale, capped above at maxDwell and truncated to
     * long, with no lower bound, so an HPE larger than the region gives a negative value.
     */
    public void update(LocationFix fix) {
        assert(fix.hasHPE());

        Pair<FixKind, Double> classification = classifier.classify(fix);
        double impliedRegionSize = classification.second;

        boolean wantsOutside = outsideTypes.contains(fence.getType());
        // Entered is read before it is forced true, so an undecided classification can detect a
        // first update; there entered follows fix.isDefinitive() and inside keeps its old value.
        boolean stateWasKnown = entered;
        entered = true;
        switch(classification.first) {
        case INSIDE:
            inside = !wantsOutside;
            break;
        case OUTSIDE:
            inside = wantsOutside;
            break;
        default:
            if (!stateWasKnown) {
                entered = fix.isDefinitive();
            }
            break;
        }

        /* Compute dwell time estimate based on region size */
        dwellTime = (long) Math.min((impliedRegionSize - fix.getHPE()) / 
                                    Tuning.speedScale(),
                                    Tuning.maxDwell());

        if (logger.isDebugEnabled()) {
            logger.debug("" + toString() + "" + dwellTime);
        }
    }

    public GeoFenceCallback getCallback() { return callback; }
    public boolean isInside() { return inside; }
    public boolean isEntered() { return entered; }
    public long getDwellTime() { return dwellTime; }

    @Override public String toString() { return "" + fence + ""; }

    private transient FixClassifier classifier;
    private transient GeoFenceCallback callback;

    private transient boolean inside;
    private transient boolean entered;
    private transient long dwellTime;

}
