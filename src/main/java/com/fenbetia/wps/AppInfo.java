package com.fenbetia.wps;

/**
 * The application the library runs in
 */
public final class AppInfo {
    private AppInfo() {
    }

    public static String getName() {
        return "wps";
    }
}
