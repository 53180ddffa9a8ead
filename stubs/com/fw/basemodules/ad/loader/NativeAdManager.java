// Stand-in for the maker's native-ad manager (com.fw.basemodules.ad.loader.NativeAdManager): the
// same as AdManager, as one instance per process.
package com.fw.basemodules.ad.loader;

import android.content.Context;

public class NativeAdManager extends AdManager {
    private static NativeAdManager instance;

    public static synchronized NativeAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new NativeAdManager();
        }
        return instance;
    }
}
