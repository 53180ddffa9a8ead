/*
 * Static calls that pass a category and an action to AnalyticsTracker, always with a null third
 * argument; flush does nothing.
 */
package com.bririfen.clean.security.android.boost.dialog;

import android.content.Context;

/**
 * Static front of AnalyticsTracker for the screens: one event is a category and an action.
 */
public final class EventTracker {

    public static void trackEvent(Context context, String category, String action) {
        AnalyticsTracker.getInstance(context).trackEvent(category, action, null);
    }

    /** The start page was left without starting the app. */
    public static void trackExit(Context context) {
        trackEvent(context, "startpage", "exit");
    }

    /**
     * Called when the main screen closes. AnalyticsTracker hands each event to its session at
     * once, so nothing is held here to send.
     */
    public static void flush(Context context) {
    }
}
