package com.fenbetia;

/**
 * Hears when a {@link NotifyingFuture} is done
 */
public interface FutureListener {
    void onDone(NotifyingFuture future);
}
