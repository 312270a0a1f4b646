/*
 * A package-private class without fields or methods, constructed only through its default
 * constructor.
 */
package com.fenbetia.wps;

class QualifierScores {
}
