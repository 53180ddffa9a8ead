/*
 * Native-ad load listener for the notifications clean screen: on load it stores the unwrapped
 * native ad and the placement id on the activity and fills the ad views only when the ad is
 * non-null. Failures, load starts and clicks are ignored.
 */
package com.bririfen.clean.security.android.boost.activity;

import com.fw.basemodules.ad.loader.AdLoadListener;
import com.fw.basemodules.ad.loader.LoadedAd;
import com.fw.basemodules.ad.loader.NativeAdWrapper;
import com.fw.basemodules.ad.result.AdResult;

final class NotificationsCleanAdListener implements AdLoadListener {
    private final NotificationsCleanActivity activity;

    NotificationsCleanAdListener(NotificationsCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdFailed(AdResult adResult) {
    }

    @Override
    public final void onAdLoaded(LoadedAd loadedAd) {
        // The cast expects every LoadedAd delivered here to be a NativeAdWrapper; any other type
        // throws ClassCastException.
        activity.nativeAd = ((NativeAdWrapper) loadedAd).getNativeAd();
        activity.placementId = loadedAd.getPlacementId();
        if (activity.nativeAd != null) {
            activity.fillAdData();
        }
    }

    @Override
    public final void onLoadStarted() {

    }

    @Override
    public final void onAdClicked(LoadedAd loadedAd) {
    }
}
