/*
 * Empty class with no members; it only declares the Tracker type in this package.
 */
package com.fenbetia.wps;

class Tracker {
}
