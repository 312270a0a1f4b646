package com.fenbetia.wps;

/**
 * Whether a task has been cancelled
 */
final class TaskState {
    private volatile boolean cancelled;

    void cancel() {
        cancelled = true;
    }

    boolean isCancelled() {
        return cancelled;
    }

    void reset() {
        cancelled = false;
    }
}
