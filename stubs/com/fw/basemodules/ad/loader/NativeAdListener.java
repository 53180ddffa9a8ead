// Stand-in for the maker's native-ad listener (com.fw.basemodules.ad.loader.NativeAdListener).
// NativeAdManager reports a load as onAdFailed, since no ad ever loads. Every callback defaults to
// doing nothing.
package com.fw.basemodules.ad.loader;

import com.fw.basemodules.ad.result.AdResult;

public interface NativeAdListener {
    default void onAdFailed(AdResult result) {
    }

    default void onLoadStarted() {
    }

    default void onAdLoaded(LoadedAd ad) {
    }

    default void onAdClicked(LoadedAd ad) {
    }
}
