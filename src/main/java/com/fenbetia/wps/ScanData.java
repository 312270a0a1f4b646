/*
 * A package-private interface declaring no methods, so implementing it adds no obligations.
 */
package com.fenbetia.wps;

interface ScanData {
}
