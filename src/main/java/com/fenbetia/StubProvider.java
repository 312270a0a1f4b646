/*
 * Provider that does nothing. The lifecycle and reading callbacks have empty bodies, the state
 * queries return false and getLabel returns null.
 */
package com.fenbetia;

import java.util.List;

final class StubProvider extends BaseProvider {
    private static final String label = "".intern();

    StubProvider() throws ProviderException {
    }

    @Override
    protected BaseProvider attach(final RequestConfig config) throws ProviderException {
        // Returns this same instance, so the config is ignored.
        return this;
    }

    @Override
    public void onReadings(final List<Reading> readings) {
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public String getLabel() {
        return null;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void reset() {
    }

    @Override
    public void flush() {
    }

    @Override
    public String getKey() {
        // Returns the constant label, while getLabel returns null.
        return label;
    }

    @Override
    public boolean isClosed() {
        return false;
    }
}
