package com.fenbetia.wps;

import com.fenbetia.Mapper;
import com.fenbetia.Tuple;

import java.util.Map;

class NapCellPairMapper extends Mapper<Map.Entry<FixSet, LocationFix>, Tuple<Integer, Integer>> {
    NapCellPairMapper() {
    }

    @Override
    public Tuple<Integer, Integer> apply(Map.Entry<FixSet, LocationFix> entry) {
        // NAP comes first and NCell second, the reverse of NcellNapPairMapper.
        return Tuple.of(entry.getValue().getNAP(), entry.getValue().getNCell());
    }
}
