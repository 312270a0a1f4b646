package com.fenbetia;

/**
 * Flags read in loops; they stay at their defaults.
 */
public final class Config {
    public static int SINGLE_PASS;

    public static boolean debugFlag;

    private Config() {
    }
}
