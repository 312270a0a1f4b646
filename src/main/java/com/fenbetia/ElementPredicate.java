package com.fenbetia;

/**
 * A test on single elements
 */
public interface ElementPredicate<T> {
    boolean accept(T element);
}
