/*
 * A memberless package-private class, visible only within this package, holding no state.
 */
package com.fenbetia.wps;

class ReadingList {
}
