// Stand-in for the maker's ad loader (com.fw.basemodules.ad.core.AdLoader): no ad ever loads; a
// load reports onAdError(null) to the slot's listeners.
package com.fw.basemodules.ad.core;

import android.content.Context;

public class AdLoader extends AdSlots<AdEventListener> {
    private static AdLoader instance;

    public static synchronized AdLoader getInstance(Context context) {
        if (instance == null) {
            instance = new AdLoader();
        }
        return instance;
    }

    @Override
    protected void noAd(AdEventListener listener) {
        listener.onAdError(null);
    }
}
