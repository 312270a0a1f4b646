/*
 * Gives each task a cancel that delegates to its own TaskState, plus a logger named for the
 * concrete subclass.
 */
package com.fenbetia.wps;

/**
 * Base class for tasks
 */
abstract class BaseTask implements Task {
    @Override
    public void cancel() {
        state.cancel();
    }

    protected final com.fenbetia.Logger logger = com.fenbetia.Logger.getLogger(getClass());

    protected final TaskState state = new TaskState();

}
