/*
 * Receives the result of BoostFinishActivity's ad load and decides how the result page shows it.
 * On a loaded ad it reveals the first full-screen ad view the activity has inflated, records it as
 * nativeAdView, stores the wrapped ad view in the field matching the wrapper type, and shows the
 * result content with mode 1; with no ad it shows mode 0.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

import com.fw.basemodules.ad.loader.callback.AdLoadCallback;
import com.fw.basemodules.ad.loader.wrapper.AdWrapper;
import com.fw.basemodules.ad.loader.wrapper.AdmobAdWrapper;
import com.fw.basemodules.ad.loader.wrapper.FacebookAdWrapper;
import com.fw.basemodules.ad.loader.wrapper.TransferFlowAdWrapper;

final class BoostFinishAdLoadListener implements AdLoadCallback {
    final BoostFinishActivity activity;

    BoostFinishAdLoadListener(BoostFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(AdWrapper ad) {
        if (ad != null) {
            // Only one layout is used: the chain checks the styles in a fixed order and takes the
            // first non-null view, so if none exists nativeAdView is left unchanged.
            if (activity.finishFullScreenAd != null) {
                // The plain finish layout and styles 4 and 6 also show adFlagImage; styles 2, 3, 5
                // and 7 leave it untouched.
                activity.adFlagImage.setVisibility(View.VISIBLE);
                activity.finishFullScreenAd.setVisibility(View.VISIBLE);
                activity.nativeAdView = activity.finishFullScreenAd;
            } else if (activity.fullScreenStyle2Ad != null) {
                activity.fullScreenStyle2Ad.setVisibility(View.VISIBLE);
                activity.nativeAdView = activity.fullScreenStyle2Ad;
            } else if (activity.fullScreenStyle3Ad != null) {
                activity.fullScreenStyle3Ad.setVisibility(View.VISIBLE);
                activity.nativeAdView = activity.fullScreenStyle3Ad;
            } else if (activity.fullScreenStyle4Ad != null) {
                activity.adFlagImage.setVisibility(View.VISIBLE);
                activity.fullScreenStyle4Ad.setVisibility(View.VISIBLE);
                activity.nativeAdView = activity.fullScreenStyle4Ad;
            } else if (activity.fullScreenStyle5Ad != null) {
                activity.fullScreenStyle5Ad.setVisibility(View.VISIBLE);
                activity.nativeAdView = activity.fullScreenStyle5Ad;
            } else if (activity.fullScreenStyle6Ad != null) {
                activity.adFlagImage.setVisibility(View.VISIBLE);
                activity.fullScreenStyle6Ad.setVisibility(View.VISIBLE);
                activity.nativeAdView = activity.fullScreenStyle6Ad;
            } else if (activity.fullScreenStyle7Ad != null) {
                activity.fullScreenStyle7Ad.setVisibility(View.VISIBLE);
                activity.nativeAdView = activity.fullScreenStyle7Ad;
            }

            // A wrapper of any other type stores no ad view, but the result content still shows
            // with mode 1.
            if (ad instanceof FacebookAdWrapper) {
                activity.facebookNativeAd = ((FacebookAdWrapper) ad).getAdView();
            } else if (ad instanceof AdmobAdWrapper) {
                activity.admobNativeAd = ((AdmobAdWrapper) ad).getAdView();
            } else if (ad instanceof TransferFlowAdWrapper) {
                activity.transferFlowAd = ((TransferFlowAdWrapper) ad).getAdView();
            }

            BoostFinishActivity.showResultContent(activity, 1);
        } else {
            BoostFinishActivity.showResultContent(activity, 0);
        }
    }
};
