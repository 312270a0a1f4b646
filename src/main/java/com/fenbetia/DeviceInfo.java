/*
 * Exposes the device's build ID, OS release, model and manufacturer by reading Android's Build
 * fields on each call, through one shared instance created when the class loads.
 */
package com.fenbetia;

import android.os.Build;

/**
 * The device's identity, from {@link Build}.
 */
public final class DeviceInfo
{
    private static final DeviceInfo INSTANCE = new DeviceInfo();

    private DeviceInfo()
    {
    }

    public static DeviceInfo getInstance()
    {
        return INSTANCE;
    }

    public String getId()
    {
        return Build.ID;
    }

    public String getOsVersion()
    {
        return Build.VERSION.RELEASE;
    }

    public String getModel()
    {
        return Build.MODEL;
    }

    public String getManufacturer()
    {
        return Build.MANUFACTURER;
    }
}
