/*
 * Carries the UnlockRecord and the package name of one unlock to its subscribers; both public
 * fields are set only by the constructor here.
 */
package com.bririfen.clean.security.android.boost.event;

import com.bririfen.clean.security.android.boost.bean.UnlockRecord;

/**
 * Posted after a locked app was unlocked with the pattern.
 */
public final class UnlockEvent {

    public UnlockRecord record;

    public String packageName;

    public UnlockEvent(UnlockRecord record, String packageName) {
        super();
        this.record = record;
        this.packageName = packageName;
    }
}
