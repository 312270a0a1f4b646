package com.fenbetia;

import java.util.List;

/**
 * Tracks the length of the prefix that two merged lists share.
 */
final class CommonPrefixTracker implements MergeListener {
    int length;

    private boolean diverged;

    CommonPrefixTracker(List<?> x, List<?> y) {
    }

    @Override
    public void handleA(int i, int j) {
        diverged = true;
    }

    @Override
    public void handleB(int i, int j) {
        diverged = true;
    }

    @Override
    public void handleBoth(int i, int j) {
        if (!diverged) {
            ++length;
        }
    }
}
