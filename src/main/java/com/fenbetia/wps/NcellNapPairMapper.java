package com.fenbetia.wps;

import com.fenbetia.Mapper;
import com.fenbetia.Tuple;

import java.util.Map;

class NcellNapPairMapper extends Mapper<Map.Entry<FixSet, LocationFix>,
        Tuple<Integer, Integer>> {
    NcellNapPairMapper() {
    }

    @Override
    public Tuple<Integer, Integer> apply(Map.Entry<FixSet, LocationFix> entry) {
        // NCell comes first and NAP second, the reverse of NapCellPairMapper.
        return Tuple.of(entry.getValue().getNCell(),
                entry.getValue().getNAP());
    }
}
