/*
 * Accepts the elements that the given comparator ranks equal to a fixed value. With
 * ReadingEquality, every reading of the same access point passes whatever its time or level.
 */
package com.fenbetia;

import java.util.Comparator;

/**
 * Accepts the elements that compare equal to a value.
 */
final class EqualityFilter<T> implements ElementPredicate<T> {
    private final Comparator<? super T> comparator;
    private final T value;

    EqualityFilter(Comparator<? super T> comparator, T value) {
        this.comparator = comparator;
        this.value = value;
    }

    @Override
    public boolean accept(T element) {
        return comparator.compare(element, value) == 0;
    }
}
