/*
 * Runs a Callable as a FutureTask and reports its completion to the listener given at
 * construction. FutureTask calls done() once the task finishes normally, throws or is cancelled,
 * and the listener receives this future, so it can call get() or isCancelled() to learn the
 * outcome. The listener cannot be replaced afterwards.
 */
package com.fenbetia.wps;

import com.fenbetia.FutureListener;
import com.fenbetia.NotifyingFuture;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

class NotifyingFutureTask<T> extends FutureTask<T> implements NotifyingFuture {
    public NotifyingFutureTask(FutureListener callback, Callable<T> callable) {
        super(callable);
        this.callback = callback;
    }

    private final FutureListener callback;

    @Override
    public void setListener(FutureListener callback) {
        // Every call throws, so the listener passed to the constructor stays the only one
        // notified.
        throw new UnsupportedOperationException(UNSUPPORTED_MESSAGE);
    }

    @Override
    protected void done() {
        // Runs on whichever thread completed or cancelled the task, not necessarily the thread
        // that submitted it.
        callback.onDone(this);
    }

    private static final String UNSUPPORTED_MESSAGE = decode("");

    // Reverses the XOR encoding of the stored string
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            // The key depends on the character's position modulo five, so running decode twice on
            // a string gives back the original.
            switch (i % 5) {
                case 0:
                    key = 104;
                    break;
                case 1:
                    key = 117;
                    break;
                case 2:
                    key = 99;
                    break;
                case 3:
                    key = 74;
                    break;
                default:
                    key = 21;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
            i++;
        }
        return new String(chars).intern();
    }
}
