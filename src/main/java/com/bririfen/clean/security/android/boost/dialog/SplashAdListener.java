package com.bririfen.clean.security.android.boost.dialog;

import android.content.Context;

import com.facebook.ads.NativeAd;

/**
 * Each outcome except the expiry callback unregisters this listener, so a load is handled once.
 */
final class SplashAdListener implements com.fw.basemodules.ad.c.i {

    final com.fw.basemodules.ad.c.a_2 manager;
    final com.fw.basemodules.ad.b.a_2 adData;
    final Context context;

    SplashAdListener(com.fw.basemodules.ad.c.a_2 manager, com.fw.basemodules.ad.b.a_2 adData, Context context) {
        this.manager = manager;
        this.adData = adData;
        this.context = context;
    }

    @Override
    public final void a(com.fw.basemodules.ad.b.a_2 adDataExpired) {
        // Ignore
    }

    @Override
    public final void a(com.fw.basemodules.ad.c.c_2 result) {
        manager.b(adData.a, this);
        // preloadAdImages ignores a null ad, so an empty result only unregisters.
        LaunchAdController.preloadAdImages(context, (NativeAd) result.c());
    }

    @Override
    public final void a() {
        manager.b(adData.a, this);
    }

    @Override
    public final void b(com.fw.basemodules.ad.c.c_2 result) {
        manager.b(adData.a, this);
        LaunchAdController.preloadAdImages(context, (NativeAd) result.c());
    }
}
