/*
 * Receives progress as a single integer per notification.
 */
package com.fenbetia.wps;

public interface ProgressListener {
    void onProgress(int progress);
}
