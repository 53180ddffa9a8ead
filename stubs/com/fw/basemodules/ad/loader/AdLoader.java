// Stand-in for the maker's ad loader (com.fw.basemodules.ad.loader.AdLoader): no ad ever loads; a
// load reports onAdFailed(null) to the slot's listeners, and the loader holds no ad.
package com.fw.basemodules.ad.loader;

import android.content.Context;

import com.fw.basemodules.ad.core.AdSlots;

public class AdLoader extends AdSlots<AdEventListener> implements com.fw.basemodules.ad.c.AdLoader {
    private static AdLoader instance;

    public static synchronized AdLoader getInstance(Context context) {
        if (instance == null) {
            instance = new AdLoader();
        }
        return instance;
    }

    public void unregisterListener(int slot, AdEventListener listener) {
        removeListener(slot, listener);
    }

    public void unregister(int slot, AdEventListener listener) {
        removeListener(slot, listener);
    }

    public void destroy(int slot) {
        release(slot);
    }

    public void clear(int slot) {
        release(slot);
    }

    @Override
    public Object getAd() {
        return null;
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    protected void noAd(AdEventListener listener) {
        listener.onAdFailed(null);
    }
}
