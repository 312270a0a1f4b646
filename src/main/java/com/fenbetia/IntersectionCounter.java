package com.fenbetia;

/**
 * Counts the elements that two merged sets share.
 */
final class IntersectionCounter implements MergeListener {
    int count;

    @Override
    public void handleA(int i, int j) {
    }

    @Override
    public void handleB(int i, int j) {
    }

    @Override
    public void handleBoth(int i, int j) {
        ++count;
    }
}
