/*
 * Declares an empty public interface that has no methods to implement.
 */
package com.fenbetia.wps;

public interface GeoFenceCallback {
}
