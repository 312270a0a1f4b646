package com.fenbetia;

/**
 * Hears the steps of {@link CollectionUtils#mergeSorted}.
 */
public interface MergeListener {
    /** a.get(i) has no match in b */
    void handleA(int i, int j);

    /** b.get(j) has no match in a */
    void handleB(int i, int j);

    /** a.get(i) matches b.get(j) */
    void handleBoth(int i, int j);
}
