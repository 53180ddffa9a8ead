// Stand-in for the maker's ad impression reporter: plain, it reports nothing.
package com.fw.basemodules.ad.e;

import android.app.Activity;

import com.facebook.ads.NativeAd;

public class AdImpressionReporter {
    /** Called back when a report is done. */
    public interface Callback {
        void a();
    }

    public static void a(Activity activity, NativeAd ad, String adId, int slot, int action) {
    }

    public static void a(Activity activity, NativeAd ad, String adId, int slot, Callback callback) {
    }
}
