package com.fenbetia.wps;

/**
 * A piece of work that runs once and can be cancelled
 */
interface Task extends Runnable {
    void cancel();
}
