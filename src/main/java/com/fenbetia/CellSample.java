/*
 * Declares an empty public class with no fields or methods.
 */
package com.fenbetia;

public class CellSample {
}
