package com.fenbetia;

/**
 * A future that tells a listener when it is done
 */
public interface NotifyingFuture {
    void setListener(FutureListener listener);
}
