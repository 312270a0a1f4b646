/*
 * Smooths a new fix against a FixHistory and writes the results into a separate out fix. Position
 * and bearing are weighted averages of the input fix and the history fixes within a time window,
 * each weighted by a DistanceFunction of the fix's age in seconds against the window length. Speed
 * is blended with the previous fix's speed and then bounded, zeroed or capped according to
 * SmoothingOptions. Each method reads in and history and writes only the fields it smooths on out.
 */
package com.fenbetia.wps;

import java.util.ArrayList;
import java.util.List;
import com.fenbetia.GeoCalc;
import com.fenbetia.Logger;
import com.fenbetia.MathUtil;
import com.fenbetia.BuildFlags;

/**
 * Backend for position smoothing
 */
final class PositionSmoother
{
    private final SmoothingOptions settings;
    private final FixHistory history;
    /**
     * The slowModel weight is mirrorDistance plus 2 and serves moving fixes; fastModel serves
     * stationary fixes, and bearingModel serves smoothBearing.
     */
    private final DistanceFunction slowModel = new OffsetDistanceFunction(this);
    private final DistanceFunction fastModel = new UnitWeight();
    private final DistanceFunction bearingModel = new OffsetFunction();

    private final Logger logger = Logger.getLogger(PositionSmoother.class);

    PositionSmoother(SmoothingOptions _settings,
                     FixHistory _history)
    {
        settings = _settings;
        history = _history;
    }

    /**
     * Triangle shape peaking at limit/2: with limit 10, r=3 gives 3, r=5 gives 5, r=8 gives 2, and
     * r=12 gives -2, so values turn negative past the limit.
     */
    static double mirrorDistance(double r,
                                 double limit)
    {
        /* For r < limit/2, linear increase. For r >= limit/2,
         * linear decrease that is symmetric about r = limit/2. */
        return (r < (limit/2.0)) ? r : (limit-r);
    }

    private static void addWeight(LocationFix fix,
                                  double windowSeconds,
                                  BuildFlags now,
                                  DistanceFunction distanceFunction,
                                  List<Double> weights)
    {
        // Age is in seconds, measured relative to now; the distance function must return a
        // non-negative weight for it, as the assert checks.
        double age = fix.getTime().elapsedSince(now) / 1000.0;
        double weight = distanceFunction.offsetDistance(age,
                                                        windowSeconds);
        assert(weight >= 0.0);
        weights.add(weight);
    }

    private static void addBearingAndWeight(LocationFix fix,
                                            double windowSeconds,
                                            BuildFlags now,
                                            DistanceFunction distanceFunction,
                                            List<Double> bearings,
                                            List<Double> weights)
    {
        // A fix without a bearing adds neither a bearing nor a weight, which keeps the two lists
        // index-aligned.
        if (fix.hasBearing()) {
            bearings.add(fix.getBearing());
            addWeight(fix, windowSeconds, now, distanceFunction,
                      weights);
        }
    }

    private static void addPointSample(LocationFix fix,
                                       double windowSeconds,
                                       BuildFlags now,
                                       DistanceFunction distanceFunction,
                                       List<Double> lats,
                                       List<Double> lons,
                                       List<Double> weights)
    {
        // Appends exactly one weight, latitude and longitude, so index i in all three lists refers
        // to the same fix.
        addWeight(fix, windowSeconds, now, distanceFunction, weights);
        lats.add(fix.getLatitude());
        lons.add(fix.getLongitude());
    }

    /**
     * Update the location with a smoothed estimate of position
     * @param in original fix, can be unsmoothed or
     *                  previously smoothed
     * @param out the fix that receives the smoothed position
     */
    void smoothPosition(LocationFix in,
                        LocationFix out)
    {
        // With no current fix in history, out is left untouched.
        LocationFix previous = history.current();

        /* Optimization: No smoothing if history is empty. */
        if (previous == null) {
            return;
        }

        // A previous fix with no speed, or a stale one, counts as stationary and selects the fast
        // window and fastModel; otherwise the slow window and slowModel apply.
        boolean isStationary = (!previous.hasSpeed() ||
                                previous.isStale());
        long windowMillis = (isStationary) ?
            Tuning.fastWindowMillis() :
            Tuning.slowWindowMillis();

        /* Arrays for the point sample:
         * lats: Latitudes of input fixes.
         * lons: Longitudes corresponding to lats.
         * posWeights: Weight associated to each position, indexed by
         *             the index associate to lat/lons.
         */
        List<Double> lats = new ArrayList<Double>();
        List<Double> lons = new ArrayList<Double>();
        List<Double> posWeights = new ArrayList<Double>();

        DistanceFunction distanceFunction = (isStationary) ?
            fastModel :
            slowModel;
        // Window length in seconds, e.g. 5000 ms becomes 5.0; the distance functions weigh ages
        // against this scale.
        double windowSeconds = windowMillis / 1000.0;

        /* Hack to accept the current point as the fix point */
        addPointSample(in, windowSeconds, in.getTime(),
                       distanceFunction,
                       lats, lons, posWeights);

        /* weight all points within the window */
        Iterable<LocationFix> withinWindow =
            history.recent(in.getTime(), windowMillis);
        // Fixes that history.recent returns for the input's time and window are added after the
        // input fix, each aged against the input's time.
        for (LocationFix item : withinWindow) {
            addPointSample(item, windowSeconds, in.getTime(),
                           distanceFunction,
                           lats, lons, posWeights);
        }

        /* Compute the filtered point */
        if (posWeights.size() >= 2) {
            // At least two samples are required, so the input fix alone never moves out; if either
            // average is null, out keeps its latitude and longitude.
            Double fLat = MathUtil.weightedAverage(lats, posWeights);
            Double fLon = MathUtil.weightedAverage(lons, posWeights);
            if (fLat != null && fLon != null) {
                out.setLatitude(fLat);
                out.setLongitude(fLon);
            }
        }
    }

    /**
     * Uses the same scheme as smoothPosition with a fixed bearing window and bearingModel, but
     * samples only fixes carrying a bearing, and it does not require history to have a current
     * fix.
     */
    void smoothBearing(LocationFix in,
                       LocationFix out)
    {
        /* Compute the filtered bearing */
        long windowMillis = Tuning.bearingWindowMillis();
        List<Double> bearings = new ArrayList<Double>();
        List<Double> bearingWeights = new ArrayList<Double>();

        DistanceFunction distanceFunction = bearingModel;
        double windowSeconds = windowMillis / 1000.0;

        /* Hack to accept the current bearing as the fix point */
        addBearingAndWeight(in, windowSeconds, in.getTime(),
                            distanceFunction,
                            bearings, bearingWeights);

        Iterable<LocationFix> withinWindow = history.recent(in.getTime(),
                                                            windowMillis);
        for (LocationFix item : withinWindow) {
            addBearingAndWeight(item, windowSeconds, in.getTime(),
                                distanceFunction,
                                bearings, bearingWeights);
        }

        if (bearingWeights.size() >= 2) {
            /* Normalize bearings for filtering. */
            GeoCalc.normalizeAll(bearings, true);
            // Bearings are normalized in place with flag true before averaging, and the result is
            // normalized with flag false before it is stored; a null average leaves out's bearing
            // unchanged.
            Double fBearing = MathUtil.weightedAverage(bearings,
                                                       bearingWeights);
            if (fBearing != null) {
                out.setBearing(GeoCalc.normalizeDegrees(fBearing,
                                                        false));
            }
        }
    }

    /**
     * Blends speeds as alpha*new + (1-alpha)*previous: with alpha 0.3, new 10 and previous 20,
     * this gives 3 + 14 = 17. If either fix lacks a speed, out keeps its existing speed going into
     * the rules below.
     */
    void smoothSpeed(LocationFix in,
                     LocationFix out)
    {
        // Update the speed in the copy given
        if (in.hasSpeed()) {
            LocationFix previous = history.current();
            if (previous != null &&
                previous.hasSpeed()) {
                /* filter the speed */
                double alpha = Tuning.blendFactor();
                double newContribution = 
                    alpha * in.getSpeed();
                double previousContribution =
                    (1-alpha) * previous.getSpeed();
                out.setSpeed(newContribution + previousContribution);
            }
        }

        // The rules are exclusive and checked in order (bound, then stationary, then cap); only
        // the first one that is both enabled and detected applies.
        if (settings.isBoundEnabled() &&
            settings.isBoundDetected()) {
            logger.debug("");
            // Clamps into [minSpeed, maxSpeed], and only when the input has a speed.
            if (in.hasSpeed()) {
                // wrt range
                out.setSpeed(MathUtil.clamp(out.getSpeed(),
                                            Tuning.minSpeed(),
                                            Tuning.maxSpeed()));
            }
        } else {
            if (settings.isStationaryEnabled() &&
                settings.isStationaryDetected()) {
                logger.debug("");
                // Sets speed to zero even when the input has no speed.
                out.setSpeed(0.0);
            } else {
                if (settings.isCapEnabled() &&
                    settings.isCapDetected()) {
                    logger.debug("");
                    if (in.hasSpeed()) {
                        // The cap only lowers speed to maxSpeedCap and never raises it.
                        out.setSpeed(Math.min(out.getSpeed(),
                                              Tuning.maxSpeedCap()));
                    }
                }
            }
        }
    }

}
