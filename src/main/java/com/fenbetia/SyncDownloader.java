/*
 * Downloader whose cancel is synchronized on the instance and otherwise defers to
 * DefaultDownloader.
 */
package com.fenbetia;

public final class SyncDownloader extends DefaultDownloader
{
    @Override
    public synchronized void cancel()
    {
        super.cancel();
    }
}
