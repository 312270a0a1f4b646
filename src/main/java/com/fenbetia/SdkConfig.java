package com.fenbetia;

/**
 * The downloader that {@link DataDownloader#getInstance()} hands out; keeps the user agent,
 * device info and configuration that the SDK is given.
 */
public class SdkConfig extends DefaultDownloader
{
    static volatile String userAgent;
    static volatile String deviceInfo;
    static volatile String configurationName;
    static volatile int configurationVersion;
    static volatile String serviceUrl;

    @Override
    protected DataDownloader clone()
    {
        return new SdkConfig();
    }

    public static void setUserAgent( String value )
    {
        userAgent = value;
    }

    public static void setDeviceInfo( String value )
    {
        deviceInfo = value;
    }

    public static void configure( String name, int version, String url, String agent )
    {
        configurationName = name;
        configurationVersion = version;
        serviceUrl = url;
        userAgent = agent;
    }
}
