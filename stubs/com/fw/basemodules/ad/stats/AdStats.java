// Stand-in for the maker's ad statistics (com.fw.basemodules.ad.stats.AdStats): plain, it reports no
// impression or click.
package com.fw.basemodules.ad.stats;

import android.content.Context;

import com.facebook.ads.NativeAd;

public class AdStats {
    public static void logClick(Context context, NativeAd ad, int slot, int action, String placementId) {
    }

    public static void logImpression(Context context, NativeAd ad, String placementId, int slot, int action) {
    }
}
