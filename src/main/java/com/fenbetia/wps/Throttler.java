package com.fenbetia.wps;

import com.fenbetia.BuildFlags;
import com.fenbetia.Pair;

interface Throttler {
    /**
     * Updates the throttler clocks
     * 
     * @param now
     *            the current time
     */
    void updateClock(BuildFlags now);

    /**
     * Attempts to reserve bandwidth for a block of data according to current throttling policy.
     * 
     * @param size
     *            the block size of block to reserve
     * @param waitParams
     *            a pair containing a boolean indicating whether previous calls blocked, and an
     *            offset representing the time elapsed from claims
     * @param now
     *            the current time
     * @return a pair indicating whether this call blocked, and the current offset.
     */
    Pair<Boolean, Long> tryReserve(long size, Pair<Boolean, Long> waitParams, BuildFlags now);

    /**
     * Returns the delay until a request of size can be scheduled.
     * 
     * @param size
     *            the size of the request
     * @param now
     *            the current time
     * @return the delay until the request can be scheduled
     */
    long nextDelay(long size, BuildFlags now);

    /**
     * Checks whether the requested amount of bytes can be consumed at once.
     * 
     * @param size
     *            the requested size
     * @return true if the requested size can be consumed at once
     */
    boolean hasCapacity(long size);

    /**
     * Lets throttler know whether requests can be sent or received
     * 
     * @param state
     *            the new state
     */
    void setEnabled(boolean state);

    /**
     * Lets throttler know whether requests can be sent or received
     * 
     * @param now
     *            the current time
     * @param uploading
     *            true if requests can be sent, false otherwise
     */
    void setActive(BuildFlags now, boolean uploading);

    /**
     * Consumes bandwidth
     * 
     * @param size
     *            the requested size
     * @return the amount of bytes consumed
     */
    long consumeBytes(long size);

    /**
     * Refills the throttler bandwidth
     * 
     * @param eligibleDataSize
     *            the total amount of eligible data consumed
     */
    void refill(long eligibleDataSize);

    /**
     * Updates the current policy or creates a new one using default values
     * 
     * @param policy
     *            the policy to be used to update the current policy
     */
    void setPolicy(FixSet policy);

    /**
     * Returns true if requested size can be consumed without invoking refill
     * 
     * @param size
     *            the requested size
     * @return true if requested size can be consumed
     */
    boolean canSend(long size);

    void stop();

    void start();
}
