// Stand-in for the maker's ad tracker (com.fw.basemodules.ad.tracking.AdTracker): plain, it reports
// no impression or click.
package com.fw.basemodules.ad.tracking;

import android.content.Context;

import com.facebook.ads.NativeAd;

public class AdTracker {
    /** Told when a tracked full-screen ad is done. */
    public interface Listener {
        void onFinish();
    }

    public static void trackImpression(Context context, NativeAd ad, String adId, int slot) {
    }

    public static void track(Context context, NativeAd ad, int slot, int action, String adId) {
    }
}
