package com.fenbetia;

/**
 * The wireless receiver types
 */
public enum Category {
    WIFI,
    CELL,
    GPS
}
