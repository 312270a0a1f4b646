package com.fenbetia.wps;

import com.fenbetia.RequestConfig;

/**
 * Adapter class for tasks which are always enabled
 */
abstract class DefaultEnabledTask extends ConfiguredTask {
    protected DefaultEnabledTask(RequestConfig requestConfig) {
        super(requestConfig);
    }

    @Override
    protected boolean isEnabled() {
        return true;
    }
}
