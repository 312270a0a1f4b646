package com.fenbetia.wps;

import com.fenbetia.Mapper;
import com.fenbetia.Tuple;
import java.util.Map;

/**
 * ------------------------------
 * Map an entry to its LAC count and its negated AP count.
 */

class CellKeyMapper extends Mapper<Map.Entry<FixSet, LocationFix>, Tuple<Integer, Integer>> {
	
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
	public Tuple<Integer, Integer> apply(Map.Entry<FixSet, LocationFix> entry) {
		return Tuple.of(entry.getValue().getNLac(), -entry.getValue().getNAP());
	}
	
}
