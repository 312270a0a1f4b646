/*
 * Maps a fix-set entry to a pair of its location fix's NAP value first and NCell value second.
 */
package com.fenbetia.wps;

import com.fenbetia.Mapper;
import com.fenbetia.Pair;

import java.util.Map;

class NapCellPairMapper extends Mapper<Map.Entry<FixSet, LocationFix>, Pair<Integer, Integer>> {
    NapCellPairMapper() {
    }

    @Override
    public Pair<Integer, Integer> apply(Map.Entry<FixSet, LocationFix> entry) {
        return Pair.of(entry.getValue().getNAP(), entry.getValue().getNCell());
    }
}
