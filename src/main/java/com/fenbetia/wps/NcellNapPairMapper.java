/*
 * Maps a fix-set entry to a pair with the location fix's NCell value first and NAP value second,
 * the reverse of NapCellPairMapper.
 */
package com.fenbetia.wps;

import com.fenbetia.Mapper;
import com.fenbetia.Pair;

import java.util.Map;

class NcellNapPairMapper extends Mapper<Map.Entry<FixSet, LocationFix>,
        Pair<Integer, Integer>> {
    NcellNapPairMapper() {
    }

    @Override
    public Pair<Integer, Integer> apply(Map.Entry<FixSet, LocationFix> entry) {
        return Pair.of(entry.getValue().getNCell(),
                entry.getValue().getNAP());
    }
}
