/*
 * Groups a creation time, a count and an expiry time, each final.
 */
package com.fenbetia.wps;

class TimeRecord {
    final long createdAt;
    final int count;
    final long expiresAt;

    TimeRecord(long createdAt, int count, long expiresAt) {
        this.createdAt = createdAt;
        this.count = count;
        this.expiresAt = expiresAt;
    }
}
