// Stand-in for the maker's splash-ad manager: a(slot, l) and b(slot, l) add and remove a slot's
// listener, a(data) loads the data's slot, c(slot) gives the slot's cached result. No ad ever
// loads: a load reports a() (failed) to the slot's listeners, and no result is cached.
package com.fw.basemodules.ad.c;

import android.content.Context;

import com.fw.basemodules.ad.core.AdSlots;

public class SplashAdManager extends AdSlots<SplashAdLoadListener> {
    private static SplashAdManager instance;

    public static synchronized SplashAdManager a(Context context) {
        if (instance == null) {
            instance = new SplashAdManager();
        }
        return instance;
    }

    public void a(int slot, SplashAdLoadListener listener) {
        addListener(slot, listener);
    }

    public void b(int slot, SplashAdLoadListener listener) {
        removeListener(slot, listener);
    }

    public void a(com.fw.basemodules.ad.b.SplashAdData data) {
        load(data.a);
    }

    public SplashAdResult c(int slot) {
        return null;
    }

    @Override
    protected void noAd(SplashAdLoadListener listener) {
        listener.a();
    }
}
