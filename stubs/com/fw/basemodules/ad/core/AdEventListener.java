// Stand-in for the maker's ad event listener (com.fw.basemodules.ad.core.AdEventListener). Loaders
// report a load as onAdError, since no ad ever loads.
package com.fw.basemodules.ad.core;

import com.fw.basemodules.ad.config.AdError2;

public interface AdEventListener {
    void onAdClicked();

    void onAdClosed();

    void onAdLoaded(AdResponse response);

    void onAdError(AdError2 error);

    void onAdCacheLoaded(AdResponse response);
}
