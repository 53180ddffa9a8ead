// Stand-in for the maker's native-ad manager (com.fw.basemodules.ad.loader.AdManager): no ad ever
// loads; a load reports onAdFailed(null) to the slot's listeners.
package com.fw.basemodules.ad.loader;

import com.fw.basemodules.ad.core.AdSlots;

public class AdManager extends AdSlots<NativeAdListener> {
    @Override
    protected void noAd(NativeAdListener listener) {
        listener.onAdFailed(null);
    }
}
