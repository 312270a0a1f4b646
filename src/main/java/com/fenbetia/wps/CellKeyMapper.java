package com.fenbetia.wps;

import com.fenbetia.Mapper;
import com.fenbetia.Pair;
import java.util.Map;

/**
 * ------------------------------
 * Map an entry to its LAC count and its negated AP count.
 */

class CellKeyMapper extends Mapper<Map.Entry<FixSet, LocationFix>, Pair<Integer, Integer>> {
	
	/*
	 * ----------------------------------------
	 * Constructor
	 * ----------------------------------------
	 */
	
	private CellKeyMapper() {
	}
	
	CellKeyMapper(FixCache cache) {
		this();
	}
	
	/*
	 * ----------------------------------------
	 * CellKeyMapper methods
	 * ----------------------------------------
	 */
	
	@Override
	public Pair<Integer, Integer> apply(Map.Entry<FixSet, LocationFix> entry) {
		return Pair.of(entry.getValue().getNLac(), -entry.getValue().getNAP());
	}
	
}
