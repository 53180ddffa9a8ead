// Stand-in for the maker's ad manager (com.fw.basemodules.ad.c.AdManager): no ad ever loads;
// loadAd(slot) reports onAdFailed() to the slot's listeners.
package com.fw.basemodules.ad.c;

import android.content.Context;

import com.fw.basemodules.ad.core.AdSlots;

public class AdManager extends AdSlots<AdListener> {
    private static AdManager instance;

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void loadAd(int slot) {
        load(slot);
    }

    @Override
    protected void noAd(AdListener listener) {
        listener.onAdFailed();
    }
}
