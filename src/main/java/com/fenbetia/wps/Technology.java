package com.fenbetia.wps;

/**
 * The technologies whose candidates are counted
 */
enum Technology {
    WIFI,
    CELL
}
