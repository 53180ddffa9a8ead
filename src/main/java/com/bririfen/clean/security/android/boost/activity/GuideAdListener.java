/*
 * Interstitial ad callbacks for GuideActivity: the ad is shown as soon as it loads, and either
 * dismissal or a load error moves on through openMainActivity. isOpening is true while the ad is
 * on screen. Display also cancels the pending hideGuideRunnable, so that runnable cannot fire
 * while the ad is up, and each display is reported through StatsReporter.
 */
package com.bririfen.clean.security.android.boost.activity;

import com.bririfen.clean.security.android.boost.ad.StatsReporter;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.fw.basemodules.ad.report.AdReportItem;

final class GuideAdListener implements InterstitialAdListener {
	final GuideActivity activity;
    final String placementId;

	GuideAdListener(GuideActivity activity, String placementId) {
		this.activity = activity;
		this.placementId = placementId;
	}

    @Override
	public final void onInterstitialDisplayed(Ad ad) {
        activity.isOpening = true;
        if (activity.handler != null) {
            activity.handler.removeCallbacks(activity.hideGuideRunnable);
        }
        // Reports one display for this placement; adType and action are fixed codes.
        final AdReportItem fwAdReportItem = new AdReportItem();
        fwAdReportItem.adType = 20;
        fwAdReportItem.action = 1;
        fwAdReportItem.placementId = placementId;
        fwAdReportItem.count = 1;
        StatsReporter.report(activity.getApplicationContext(), fwAdReportItem);
    }

    @Override
	public final void onInterstitialDismissed(Ad ad) {
        activity.isOpening = false;
        activity.openMainActivity();
    }

    @Override
	public final void onError(Ad ad, AdError error) {
        activity.isOpening = false;
        activity.openMainActivity();
    }

    @Override
	public final void onAdLoaded(Ad ad) {
        activity.interstitialAd.show();
    }

    @Override
	public final void onAdClicked(Ad ad) {
        // A click clears isOpening without navigating; moving on is left to the dismiss and error
        // callbacks.
        activity.isOpening = false;
    }
}
