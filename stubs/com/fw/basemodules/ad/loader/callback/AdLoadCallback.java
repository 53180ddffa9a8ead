// Stand-in for the maker's ad-load callback (com.fw.basemodules.ad.loader.callback.AdLoadCallback).
// The code uses it in two shapes; this one type carries both. InterstitialAdLoader reports a load
// as onAdFailed, AdFetchTask as onAdLoaded(null), since no ad ever loads. Every callback defaults to
// doing nothing.
package com.fw.basemodules.ad.loader.callback;

import com.fw.basemodules.ad.loader.info.AdLoadedInfo;
import com.fw.basemodules.ad.loader.result.AdLoadResult;
import com.fw.basemodules.ad.loader.wrapper.AdWrapper;

public interface AdLoadCallback {
    default void onAdLoaded(AdWrapper ad) {
    }

    default void onAdRequested() {
    }

    default void onAdFailed(int errorCode, String errorMessage, String errorReason) {
    }

    default void onAdLoaded(AdLoadedInfo info) {
    }

    default void onAdResult(AdLoadResult result) {
    }

    default void onAdClicked() {
    }

    default void onAdClosed() {
    }
}
