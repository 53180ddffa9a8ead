// Stand-in for the maker's ad listener (com.fw.basemodules.ad.loader.AdListener). The code uses it
// in two shapes; this one type carries both and fits where an AdLoadListener or an ad.c.AdListener
// is expected. Every callback defaults to doing nothing.
package com.fw.basemodules.ad.loader;

public interface AdListener extends AdLoadListener, com.fw.basemodules.ad.c.AdListener {
    default void onAdResult(com.fw.basemodules.ad.result.AdResult result) {
    }

    default void onAdLoaded(AdLoader loader) {
    }

    default void onAdReady(AdLoader loader) {
    }

    default void onAdRefreshed(AdLoader loader) {
    }

    default void onAdClosed() {
    }
}
