package com.fenbetia;

/**
 * Maps values of one type to values of another
 */
public abstract class Mapper<A, B> {
    public abstract B apply(A value);
}
