/*
 * A package-private class with no members of its own beyond the implicit no-argument constructor.
 */
package com.fenbetia.wps;

class PositionReporter {
}
