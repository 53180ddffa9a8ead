/*
 * Holds a Context and offers request(), which always returns null as shown, so every caller must
 * treat null as "no response" and keep what it already has.
 */
package com.bririfen.clean.security.android.boost.notification.aggregation;

import android.content.Context;

/**
 * Fetch of the server's notification white list. The maker's server is not part of this build, so
 * there is never a response and the callers keep their stored list and defaults.
 */
public final class WhiteListFetcher {
    private final Context context;

    public WhiteListFetcher(Context context) {
        this.context = context;
    }

    /** The encoded response text, or null when there is none. */
    public String request() {
        return null;
    }
}
