package com.fenbetia.wps;

/**
 * Container (or container wrapping classes) with a size() method.
 */
public interface Sized
{
    /**
     * @return The number of elements contained in the Sized container.
     */
    public int size();
}
