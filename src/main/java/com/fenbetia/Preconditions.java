package com.fenbetia;

/**
 * Internal consistency checks, which run when assertions are enabled.
 */
public final class Preconditions {
    private Preconditions() {
    }

    public static boolean checksEnabled() {
        return Preconditions.class.desiredAssertionStatus();
    }

    /**
     * Marks a method that serves only the checks.
     */
    public static void check() {
        assert checksEnabled();
    }
}
