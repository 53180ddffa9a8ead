// Stand-in for the maker's ad reporter (com.fw.basemodules.ad.stats.AdReporter): plain, it reports
// no event or impression.
package com.fw.basemodules.ad.stats;

import android.content.Context;

import com.facebook.ads.NativeAd;

public class AdReporter {
    public static void logEvent(Context context, NativeAd ad, String placementId, int slot, int action) {
    }

    public static void logImpression(Context context, NativeAd ad, String placementId, int slot) {
    }
}
