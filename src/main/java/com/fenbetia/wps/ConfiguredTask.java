package com.fenbetia.wps;

import com.fenbetia.RequestConfig;

/**
 * Base class for tasks that run with a request configuration
 */
abstract class ConfiguredTask extends BaseTask {
    protected final RequestConfig requestConfig;

    /** the state of the task's current tiling */
    final TaskState tilingState = new TaskState();

    protected ConfiguredTask(RequestConfig requestConfig) {
        this.requestConfig = requestConfig;
    }

    protected abstract boolean isEnabled();
}
