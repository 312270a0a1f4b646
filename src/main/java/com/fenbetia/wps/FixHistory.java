package com.fenbetia.wps;

import com.fenbetia.BuildFlags;
import com.fenbetia.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The fixes reported so far, oldest first.
 */
final class FixHistory {
    private final List<LocationFix> fixes = new ArrayList<LocationFix>();

    void add(LocationFix fix) {
        fixes.add(fix);
    }

    /**
     * @return the latest fix, or null if there is none
     */
    LocationFix current() {
        return fixes.isEmpty() ? null : fixes.get(fixes.size() - 1);
    }

    /**
     * @return the fixes no older than the window at the given time
     */
    Iterable<LocationFix> recent(BuildFlags time, long window) {
        return CollectionUtils.filter(fixes, new RecentTimeFilter(time, window));
    }
}
