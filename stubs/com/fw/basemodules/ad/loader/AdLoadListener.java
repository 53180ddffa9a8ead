// Stand-in for the maker's ad-load listener (com.fw.basemodules.ad.loader.AdLoadListener). The code
// uses it in two shapes; this one type carries both, plus those of the ad.core listener and of
// NativeAdListener, so it fits where either is expected. Every callback defaults to doing nothing.
package com.fw.basemodules.ad.loader;

import com.fw.basemodules.ad.model.AdResult;

public interface AdLoadListener extends NativeAdListener, com.fw.basemodules.ad.core.AdLoadListener {
    default void onStart() {
    }

    default void onResult(AdResult result) {
    }

    default void onAdLoaded(NativeAd ad) {
    }

    default void onAdRefreshed(NativeAd ad) {
    }
}
