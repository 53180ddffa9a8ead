/*
 * Builds a report item for one shown ad with count 1 and the placement id as its decimal string
 * (for example 42 becomes "42"). It then hands the item to StatsReporter.
 */
package com.bririfen.clean.security.android.boost.util;

import android.content.Context;

import com.bririfen.clean.security.android.boost.ad.StatsReporter;
import com.fw.basemodules.ad.report.AdReportItem;

/**
 * Reports one shown ad of a placement through the app's ad statistics (StatsReporter).
 */
public final class AdStatsUtils {

    public static void logAdShown(Context context, int placementId) {
        AdReportItem item = new AdReportItem();
        // action 1 is "shown", as the start page reports its interstitial.
        item.action = 1;
        item.placementId = String.valueOf(placementId);
        item.count = 1;
        StatsReporter.report(context, item);
    }
}
