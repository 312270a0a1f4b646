/*
 * Empty class with no members; it only declares the ValueScores type here.
 */
package com.fenbetia.wps;

class ValueScores {
}
