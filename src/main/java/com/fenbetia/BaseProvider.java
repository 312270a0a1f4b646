/*
 * Declares the abstract contract for reading providers. A provider is bound to a request
 * configuration through attach, which may fail with ProviderException. It receives batches of
 * Wi-Fi readings through onReadings and offers start, stop, reset and flush controls alongside its
 * state queries.
 */
package com.fenbetia;

import java.util.List;

/**
 * A provider of readings
 */
abstract class BaseProvider {
    protected abstract BaseProvider attach(RequestConfig config) throws ProviderException;

    public abstract void onReadings(List<Reading> readings);

    public abstract boolean isReady();

    public abstract boolean isActive();

    public abstract String getLabel();

    public abstract void start();

    public abstract void stop();

    public abstract boolean isRunning();

    public abstract boolean isEnabled();

    public abstract void reset();

    public abstract void flush();

    public abstract String getKey();

    public abstract boolean isClosed();
}
