package com.bririfen.clean.security.android.boost.dialog;

import android.content.Context;

/**
 * Analytics helpers. A null context skips the event, and any exception from the tracker is
 * swallowed so reporting never interrupts the caller.
 */
public final class EventReporter {

    public static void reportClean(Context context, String param) {
        if (context != null) {
            try {
                AnalyticsTracker.getInstance(context).trackEvent("clean", param, null);
            } catch (Exception e) {
                // Ignore
            }
        }
    }

    public static void reportBoost(Context context, String param) {
        if (context != null) {
            try {
                AnalyticsTracker.getInstance(context).trackEvent("boost", param, null);
            } catch (Exception e) {
                // Ignore
            }
        }
    }

    public static void reportCooler(Context context, String param) {
        if (context != null) {
            try {
                AnalyticsTracker.getInstance(context).trackEvent("cooler", param, null);
            } catch (Exception e) {
                // Ignore
            }
        }
    }

    public static void reportNotificationShow(Context context, String param1, String param2) {
        if (context != null) {
            try {
                AnalyticsTracker.getInstance(context).trackEvent("notification_show", param1, param2);
            } catch (Exception e) {
                // Ignore
            }
        }
    }

    public static void reportNotificationClick(Context context, String param1, String param2) {
        if (context != null) {
            try {
                AnalyticsTracker.getInstance(context).trackEvent("notification_click", param1, param2);
            } catch (Exception e) {
                // Ignore
            }
        }
    }

    public static void reportJunkClean(Context context, String param) {
        if (context != null) {
            try {
                AnalyticsTracker.getInstance(context).trackEvent("junk_clean", param, null);
            } catch (Exception e) {
                // Ignore
            }
        }
    }

    public static void reportNotificationAggregation(Context context, String param1, String param2) {
        if (context != null) {
            try {
                AnalyticsTracker.getInstance(context).trackEvent("notification_aggregation", param1, param2);
            } catch (Exception e) {
                // Ignore
            }
        }
    }

    public static void reportNotificationCleanGuide(Context context, String param1, String param2) {
        if (context != null) {
            try {
                AnalyticsTracker.getInstance(context).trackEvent("notification_clean_guide", param1, param2);
            } catch (Exception e) {
                // Ignore
            }
        }
    }

}
