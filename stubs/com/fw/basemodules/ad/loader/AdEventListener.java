// Stand-in for the maker's ad event listener (com.fw.basemodules.ad.loader.AdEventListener).
// AdLoader reports a load as onAdFailed, since no ad ever loads.
package com.fw.basemodules.ad.loader;

import com.fw.basemodules.ad.error.AdError;

public interface AdEventListener {
    void onAdRequested();

    void onAdLoaded(AdResponse response);

    void onAdFailed(AdError error);

    void onAdClicked(AdResponse response);

    void onAdClosed();
}
