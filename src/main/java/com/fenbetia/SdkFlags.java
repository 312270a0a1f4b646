package com.fenbetia;

/**
 * Flags read when the SDK starts; they stay at their defaults.
 */
public final class SdkFlags {
    public static int mode;

    private SdkFlags() {
    }
}
