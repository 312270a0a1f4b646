package com.fenbetia;

/**
 * A wireless receiver with its current category
 */
public interface Source {
    Category getCategory();
}
