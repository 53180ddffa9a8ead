/*
 * Static helpers that each send one analytics event with a fixed category, plus the caller's
 * action and, for some, a label. Every method skips a null context and swallows any exception from
 * the tracker, so reporting failures are not passed on to the caller.
 */
package com.bririfen.clean.security.android.boost.dialog;

import android.content.Context;

public final class EventReporter {

    /**
     * Category "clean"; the label is always sent as null.
     */
    public static void reportClean(Context context, String action) {
        if (context != null) {
            try {
                AnalyticsTracker.getInstance(context).trackEvent("clean", action, null);
            } catch (Exception e) {
                // Ignore
            }
        }
    }

    /**
     * Category "boost"; there is no label, so null is passed.
     */
    public static void reportBoost(Context context, String action) {
        if (context != null) {
            try {
                AnalyticsTracker.getInstance(context).trackEvent("boost", action, null);
            } catch (Exception e) {
                // Ignore
            }
        }
    }

    /**
     * Category "cooler"; the label is always null.
     */
    public static void reportCooler(Context context, String action) {
        if (context != null) {
            try {
                AnalyticsTracker.getInstance(context).trackEvent("cooler", action, null);
            } catch (Exception e) {
                // Ignore
            }
        }
    }

    /**
     * Unlike the single-action variants, this one forwards the caller's label, which may itself be
     * null.
     */
    public static void reportNotificationShow(Context context, String action, String label) {
        if (context != null) {
            try {
                AnalyticsTracker.getInstance(context).trackEvent("notification_show", action, label);
            } catch (Exception e) {
                // Ignore
            }
        }
    }

    /**
     * Category "notification_click", with the caller's action and label forwarded unchanged.
     */
    public static void reportNotificationClick(Context context, String action, String label) {
        if (context != null) {
            try {
                AnalyticsTracker.getInstance(context).trackEvent("notification_click", action, label);
            } catch (Exception e) {
                // Ignore
            }
        }
    }

    /**
     * Category "junk_clean"; the label is always null.
     */
    public static void reportJunkClean(Context context, String action) {
        if (context != null) {
            try {
                AnalyticsTracker.getInstance(context).trackEvent("junk_clean", action, null);
            } catch (Exception e) {
                // Ignore
            }
        }
    }

    /**
     * Category "notification_aggregation", with the caller's action and label forwarded.
     */
    public static void reportNotificationAggregation(Context context, String action, String label) {
        if (context != null) {
            try {
                AnalyticsTracker.getInstance(context).trackEvent("notification_aggregation", action, label);
            } catch (Exception e) {
                // Ignore
            }
        }
    }

    /**
     * Category "notification_clean_guide", with the caller's action and label forwarded.
     */
    public static void reportNotificationCleanGuide(Context context, String action, String label) {
        if (context != null) {
            try {
                AnalyticsTracker.getInstance(context).trackEvent("notification_clean_guide", action, label);
            } catch (Exception e) {
                // Ignore
            }
        }
    }

}
