/*
 * Does for LockPatternOverlay's image ad what BannerAdListener does for the banner. A result may
 * fill owner.adPlacement, and each non-null loader from onAdLoaded or onAdReady is stored in
 * owner.imageAdLoader and starts owner.loadImageAd. onAdClosed does nothing.
 */
package com.bririfen.clean.security.android.boost.view;

import android.text.TextUtils;

import com.fw.basemodules.ad.result.AdResult;
import com.fw.basemodules.ad.result.AdResultEntry;
import com.fw.basemodules.ad.loader.AdListener;
import com.fw.basemodules.ad.loader.AdLoader;

/**
 * Stores the image ad loader on the overlay and fills adPlacement from the first ad result.
 */
final class ImageAdListener implements AdListener {
    final LockPatternOverlay owner;

    ImageAdListener(LockPatternOverlay lockPatternOverlay) {
        owner = lockPatternOverlay;
    }

    @Override
    public final void onAdResult(AdResult adResult) {
        // Once adPlacement is non-empty, it is never overwritten. Null or empty lists at either
        // level leave it unchanged.
        if (TextUtils.isEmpty(owner.adPlacement) && adResult != null && adResult.items != null && adResult.items.size() > 0) {
            AdResult.AdResultItem item = (AdResult.AdResultItem) adResult.items.get(0);
            // The value of the first entry of the first item is taken, and the cast treats the
            // inner list as AdResultEntry objects.
            if (item != null && item.items != null && item.items.size() > 0)
                owner.adPlacement = ((AdResultEntry) item.items.get(0)).value;
        }
    }

    @Override
    public final void onAdClosed() {
    }

    @Override
    public final void onAdLoaded(AdLoader adLoader) {
        // Null loaders are ignored. Both load callbacks store the loader and start loadImageAd.
        if (adLoader != null) {
            owner.imageAdLoader = adLoader;
            owner.loadImageAd();
        }
    }

    @Override
    public final void onAdReady(AdLoader adLoader) {
        if (adLoader != null) {
            // Each call overwrites imageAdLoader, so loadImageAd always works with the latest
            // non-null loader.
            owner.imageAdLoader = adLoader;
            owner.loadImageAd();
        }
    }
}
