package com.fenbetia.wps;

/**
 * A thread that runs one task
 */
final class ScanWorker extends Thread {
    private final Task task;

    ScanWorker(Task task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }

    /**
     * Cancels the task and wakes the thread if it waits.
     */
    void cancel() {
        task.cancel();
        interrupt();
    }
}
