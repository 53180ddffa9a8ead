/*
 * Load listener that preloadSplashAd creates for one parsed splash ad set. Three of its four
 * callbacks call the manager's b with the same key it was registered under and this listener. The
 * two callbacks that carry a result also start preloading that ad's icon and cover image. The
 * callback that takes SplashAdData does nothing.
 */
package com.bririfen.clean.security.android.boost.dialog;

import android.content.Context;

import com.facebook.ads.NativeAd;
import com.fw.basemodules.ad.b.SplashAdData;
import com.fw.basemodules.ad.c.SplashAdLoadListener;
import com.fw.basemodules.ad.c.SplashAdManager;
import com.fw.basemodules.ad.c.SplashAdResult;

final class SplashAdListener implements SplashAdLoadListener {

    final SplashAdManager manager;
    final SplashAdData adData;
    final Context context;

    SplashAdListener(SplashAdManager manager, SplashAdData adData, Context context) {
        this.manager = manager;
        this.adData = adData;
        this.context = context;
    }

    @Override
    public final void a(SplashAdData adDataExpired) {
        // Ignore
    }

    @Override
    public final void a(SplashAdResult result) {
        manager.b(adData.a, this);
        // The payload is cast to NativeAd; preloadAdImages skips a null ad and any missing image.
        LaunchAdController.preloadAdImages(context, (NativeAd) result.c());
    }

    @Override
    public final void a() {
        manager.b(adData.a, this);
    }

    @Override
    public final void b(SplashAdResult result) {
        manager.b(adData.a, this);
        LaunchAdController.preloadAdImages(context, (NativeAd) result.c());
    }
}
