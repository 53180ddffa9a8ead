package com.bririfen.clean.security.android.boost.activity;

import com.fw.basemodules.ad.loader.AdLoadListener;
import com.fw.basemodules.ad.loader.NativeAd;
import com.fw.basemodules.ad.model.AdResult;

/**
 * Ad-load callback for the top ad slot of AppsManagerActivity. A first load and a refresh both
 * hand the NativeAd to the static showTopAd.
 */
final class AppsManagerTopAdListener
        implements AdLoadListener {
    final AppsManagerActivity activity;

    AppsManagerTopAdListener(AppsManagerActivity activity) {
        this.activity = activity;
    }

    /**
     * onStart and onResult have empty bodies, so only loaded or refreshed ad objects reach the
     * activity.
     */
    @Override
    public final void onStart() {
    }

    @Override
    public final void onResult(AdResult result) {
    }

    @Override
    public final void onAdLoaded(NativeAd ad) {
        AppsManagerActivity.showTopAd(activity, ad);
    }

    @Override
    public final void onAdRefreshed(NativeAd ad) {
        AppsManagerActivity.showTopAd(activity, ad);
    }
}
