package com.fenbetia.wps;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * The kinds of records a cache entry holds: access points or one of the cell types.
 */
public enum RecordType {
    AP,
    GSM,
    CDMA,
    UMTS,
    LTE;

    public static final Set<RecordType> CELL_TYPES =
            Collections.unmodifiableSet(EnumSet.of(GSM, CDMA, UMTS, LTE));

    /**
     * @return the type of the given name, or null if there is none
     */
    public static RecordType of(String name) {
        for (RecordType type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return null;
    }
}
