/*
 * Bridges ad loader events into LockPatternOverlay's shared fields. A result may fill owner.adTag,
 * and every non-null loader from onAdLoaded or onAdReady is stored in owner.bannerAdLoader and
 * triggers owner.loadTopAd. onAdClosed does nothing.
 */
package com.bririfen.clean.security.android.boost.view;

import android.text.TextUtils;

import com.fw.basemodules.ad.result.AdResult;
import com.fw.basemodules.ad.result.AdResultEntry;
import com.fw.basemodules.ad.loader.AdListener;
import com.fw.basemodules.ad.loader.AdLoader;

/**
 * Stores the banner ad loader on the overlay and extracts its tag from the first ad result.
 */
final class BannerAdListener implements AdListener {
    final LockPatternOverlay owner;

    BannerAdListener(LockPatternOverlay lockPatternOverlay) {
        owner = lockPatternOverlay;
    }

    @Override
    public final void onAdResult(AdResult adResult) {
        // Only the first non-empty tag is kept. Once adTag is set, later results are ignored.
        // Empty or null results are skipped.
        if (TextUtils.isEmpty(owner.adTag) && adResult != null && adResult.items != null && adResult.items.size() > 0) {
            AdResult.AdResultItem item = (AdResult.AdResultItem) adResult.items.get(0);
            if (item != null && item.items != null && item.items.size() > 0)
                owner.adTag = ((AdResultEntry) item.items.get(0)).value;
        }
    }

    @Override
    public final void onAdClosed() {
    }

    @Override
    public final void onAdLoaded(AdLoader adLoader) {
        // onAdLoaded and onAdReady do the same thing, so loadTopAd can run once for each callback.
        if (adLoader != null) {
            owner.bannerAdLoader = adLoader;
            owner.loadTopAd();
        }
    }

    @Override
    public final void onAdReady(AdLoader adLoader) {
        if (adLoader != null) {
            // Each call replaces the stored loader, so bannerAdLoader holds the most recent
            // non-null loader when loadTopAd runs.
            owner.bannerAdLoader = adLoader;
            owner.loadTopAd();
        }
    }
}
