package com.fenbetia.wps;

/**
 * Where a fix lies against a geofence
 */
enum FixKind {
    INSIDE,
    OUTSIDE,
    UNCERTAIN
}
