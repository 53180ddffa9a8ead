/*
 * Wraps one public, mutable long timestamp that the constructor sets.
 */
package com.bririfen.clean.security.android.boost.event;

public final class TimeHolder {

    public long timestamp;

    public TimeHolder(long timestamp) {
        super();
        this.timestamp = timestamp;
    }
}
