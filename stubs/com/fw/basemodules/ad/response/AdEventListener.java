// Stand-in for the maker's ad event listener (com.fw.basemodules.ad.response.AdEventListener).
package com.fw.basemodules.ad.response;

import com.fw.basemodules.ad.error.AdError;

public interface AdEventListener {
    void onAdLoaded(AdResponse response);

    void onAdRefreshed(AdResponse response);

    void onError(AdError error);

    void onAdClicked();

    void onAdClosed();
}
