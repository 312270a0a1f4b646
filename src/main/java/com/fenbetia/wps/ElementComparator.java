/*
 * Orders Reading objects ascending by their order value for sorting; the constructor stores the
 * owning ReadingList in a final field, and compare works from the two readings alone.
 */
package com.fenbetia.wps;

import com.fenbetia.Reading;
import java.util.Comparator;

/**
 * ------------------------------
 * Sort by order field in readings.
 */

class ElementComparator implements Comparator<Reading> {
	
	/*
	 * ----------------------------------------
	 * Constructor
	 * ----------------------------------------
	 */
	
	ElementComparator(ReadingList owner) {
		this.owner = owner;
	}
	
	/*
	 * ----------------------------------------
	 * ElementComparator methods
	 * ----------------------------------------
	 */
	
	@Override
	public int compare(Reading left, Reading right) {
		// Orders 3 and 7 give -4, so the left reading sorts first; equal orders give 0.
		return left.getOrder() - right.getOrder();
	}
	
	/*
	 * ----------------------------------------
	 * Owning list
	 * ----------------------------------------
	 */
	final ReadingList owner;
}
