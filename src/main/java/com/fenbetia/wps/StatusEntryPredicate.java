package com.fenbetia.wps;

import com.fenbetia.ElementPredicate;
import java.util.Map;

/**
 * ------------------------------
 * Given a snapshot entry, return true iff the snapshot is usable
 */

class StatusEntryPredicate implements ElementPredicate<Map.Entry<FixSet, LocationFix>> {
	
	/*
	 * ----------------------------------------
	 * Constructor
	 * ----------------------------------------
	 */
	
	private StatusEntryPredicate() {
	}
	
	StatusEntryPredicate(FixCache cache) {
		this();
	}
	
	/*
	 * ----------------------------------------
	 * StatusEntryPredicate methods
	 * ----------------------------------------
	 */
	
	@Override
	public boolean accept(Map.Entry<FixSet, LocationFix> entry) {
		return entry.getValue().isUsable();
	}
	
}
