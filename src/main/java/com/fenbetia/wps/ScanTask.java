package com.fenbetia.wps;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Hands the data of a cache entry, the file its detail names, to the listener, with the entry's
 * level as its id.
 */
final class ScanTask extends BaseTask {
    private final CacheEntry entry;
    private final ScanDataListener listener;

    ScanTask(CacheEntry entry, ScanDataListener listener, int timeout) {
        this.entry = entry;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (state.isCancelled()) {
            return;
        }
        File file = new File(entry.getDetail());
        try {
            InputStream stream = new FileInputStream(file);
            try {
                listener.onData(entry, stream, file.length(), entry.getLevel());
            } finally {
                stream.close();
            }
        } catch (IOException e) {
            logger.debug(e.toString());
            listener.onError(WPSReturnCode.WPS_ERROR.ordinal(), entry.getKey());
        }
    }
}
