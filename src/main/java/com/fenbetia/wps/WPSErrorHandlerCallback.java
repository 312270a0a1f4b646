/*
 * Package-private interface with no methods, so it serves only as a type.
 */
package com.fenbetia.wps;

interface WPSErrorHandlerCallback {
}
