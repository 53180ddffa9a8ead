// Stand-in for the maker's ad-slot listener (com.fw.basemodules.ad.core.AdLoadListener). AdManager
// reports a load as onAdError, since no ad ever loads. Every callback defaults to doing nothing.
package com.fw.basemodules.ad.core;

import com.fw.basemodules.ad.model.AdResult;

public interface AdLoadListener {
    default void onAdError(AdResult result) {
    }

    default void onAdLoaded(Ad ad) {
    }

    default void onAdShown(Ad ad) {
    }

    default void onAdClicked() {
    }
}
