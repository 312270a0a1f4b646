/*
 * Empty class: no fields, methods or constructor beyond the default.
 */
package com.fenbetia.wps;

class Marker {
}
