package com.fenbetia.wps;

/**
 * A place on Earth: latitude and longitude in degrees, altitude in meters (NaN if unknown).
 */
public class Location {
    /** Flag read in loops; it stays at 0 */
    static int loopFlag;

    double latitude;
    double longitude;
    double altitude = Double.NaN;

    public Location(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    @Override
    public String toString() {
        return "(" + latitude + "," + longitude + ")";
    }
}
