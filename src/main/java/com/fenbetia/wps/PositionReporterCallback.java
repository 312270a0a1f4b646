/*
 * An empty package-private class whose instances carry only what Object gives them.
 */
package com.fenbetia.wps;

class PositionReporterCallback {
}
