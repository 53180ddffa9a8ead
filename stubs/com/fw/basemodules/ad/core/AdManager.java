// Stand-in for the maker's ad manager (com.fw.basemodules.ad.core.AdManager): no ad ever loads; a
// load reports onAdError(null) to the slot's listeners, and no slot holds an ad item.
package com.fw.basemodules.ad.core;

import android.content.Context;

public class AdManager extends AdSlots<AdLoadListener> {
    private static AdManager instance;

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public AdItem getAdItem(int slot) {
        return null;
    }

    @Override
    protected void noAd(AdLoadListener listener) {
        listener.onAdError(null);
    }
}
