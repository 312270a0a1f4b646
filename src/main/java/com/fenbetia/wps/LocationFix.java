/*
 * Extends Location with the time of the fix, its horizontal error and counts of satellites, access
 * points, cells and LACs. Optional speed, bearing and score are held as boxed values, so null
 * marks each one absent. The constructor sets only the time, place, error and satellite count.
 * Every other field keeps its default until it is assigned directly within the package.
 */
package com.fenbetia.wps;

import com.fenbetia.BuildFlags;
import com.fenbetia.Clock;

/**
 * A location fix: a place at a time, with its error and what it was computed from. Values that
 * a fix may lack are null until set, but for the error, which is negative.
 */
public class LocationFix extends Location implements Clock {
    final BuildFlags time;

    /** horizontal position error, in meters; negative if unknown */
    int hpe;
    int nSat;
    int nAP;
    int nCell;
    int nLac;
    int historicalLocationCount;
    /** meters per second */
    Double speed;
    /** degrees */
    Double bearing;
    Float score;

    /**
     * Starts true, while the other three flags start false.
     */
    boolean usable = true;
    boolean definitive;
    boolean stale;
    boolean withIP;

    public LocationFix(BuildFlags time, double latitude, double longitude, int hpe, int nSat) {
        super(latitude, longitude);
        this.time = time;
        this.hpe = hpe;
        this.nSat = nSat;
    }

    @Override
    public BuildFlags getTime() {
        return time;
    }

    /**
     * Zero counts as a known error; only negative values mean unknown, such as the -1 that
     * LocationRequester writes when a reply has no hpe.
     */
    public boolean hasHPE() {
        return hpe >= 0;
    }

    public int getHPE() {
        return hpe;
    }

    public int getNSat() {
        return nSat;
    }

    public int getNAP() {
        return nAP;
    }

    public int getNCell() {
        return nCell;
    }

    public int getNLac() {
        return nLac;
    }

    public int getHistoricalLocationCount() {
        return historicalLocationCount;
    }

    public boolean hasAltitude() {
        return !Double.isNaN(altitude);
    }

    public boolean hasSpeed() {
        return speed != null;
    }

    /**
     * Unboxes the field, so it throws NullPointerException when no speed is set; check hasSpeed
     * first.
     */
    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public boolean hasBearing() {
        return bearing != null;
    }

    /**
     * Throws NullPointerException when no bearing is set; check hasBearing first.
     */
    public double getBearing() {
        return bearing;
    }

    public void setBearing(double bearing) {
        this.bearing = bearing;
    }

    public boolean hasScore() {
        return score != null;
    }

    /**
     * Throws NullPointerException when no score is set; check hasScore first.
     */
    public float getScore() {
        return score;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean isUsable() {
        return usable;
    }

    public boolean isDefinitive() {
        return definitive;
    }

    public boolean isStale() {
        return stale;
    }

    public boolean withIP() {
        return withIP;
    }

    @Override
    public String toString() {
        return super.toString() + "@" + time;
    }
}
