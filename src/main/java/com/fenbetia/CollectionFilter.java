package com.fenbetia;

import java.util.Collection;

/**
 * filter for collections of {@link Source}
 */
public interface CollectionFilter
{
    boolean filter(Collection<Source> c);
}
