// Stand-in for the maker's ad impression reporter (obfuscated com.fw.basemodules.ad.e.a_2): plain,
// it reports nothing.
package com.fw.basemodules.ad.e;

import android.app.Activity;

import com.facebook.ads.NativeAd;

public class a_2 {
    /** Called back when a report is done. */
    public interface a_3 {
        void a();
    }

    public static void a(Activity activity, NativeAd ad, String adId, int slot, int action) {
    }

    public static void a(Activity activity, NativeAd ad, String adId, int slot, a_3 callback) {
    }
}
