/*
 * Declares an empty package-private interface that has no methods to implement.
 */
package com.fenbetia.wps;

interface HandlerState {
}
