/*
 * A reporting entry point that does nothing: report reads neither its context nor its AdReportItem
 * and returns at once.
 */
package com.bririfen.clean.security.android.boost.ad;

import android.content.Context;

import com.fw.basemodules.ad.report.AdReportItem;

/**
 * Sends an ad statistics record to the maker's ad stats host. This build loads no ads and reaches
 * no stats host, so nothing is sent.
 */
public final class StatsReporter {

    public static void report(Context context, AdReportItem item) {
    }
}
