/*
 * Built with a BoostFinishSizeInfoFadeListener, it decides what follows on the result page. If
 * showInterstitialAd shows an ad, the result content is shown with mode 2; otherwise, with
 * notification access enabled, the notification cleaner guide opens, any FinishAd is shown and the
 * page finishes; failing both, the activity loads its own ad.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.content.Intent;

import com.bririfen.clean.security.android.boost.notification.aggregation.NotificationAccessChecker;
import com.fw.basemodules.ad.strategy.AdStrategyManager;
import com.fw.basemodules.display.ads.types.FinishAd;
import com.fw.basemodules.display.ads.types.InterstitialAd;
import com.fw.basemodules.util.SystemUtils;

final class BoostFinishDelayRunnable implements Runnable {
    final BoostFinishSizeInfoFadeListener parent;

    BoostFinishDelayRunnable(BoostFinishSizeInfoFadeListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        boolean ok = showInterstitialAd( this.parent.activity );
        if (ok) {
            BoostFinishActivity.showResultContent(this.parent.activity, 2);
        } else {
            boolean enabled = NotificationAccessChecker.isAccessEnabled( this.parent.activity );
            if (enabled) {
                Intent intent = new Intent( this.parent.activity, NotificationCleanerGuideActivity.class );
                this.parent.activity.startActivity( intent );
                AdStrategyManager adManager = AdStrategyManager.getInstance( this.parent.activity );
                FinishAd ad = (FinishAd) adManager.getAd( FinishAd.class );
                if (ad != null) {
                    // The FinishAd is shown after the guide has been started, just before this
                    // page finishes.
                    ad.show();
                }
                this.parent.activity.finish();
            } else {
                this.parent.activity.loadAd();
            }
        }
    }

    /**
     * Returns true only when ads have not been removed by purchase, an InterstitialAd exists and
     * the ad manager allows it; only then is the ad shown.
     */
    boolean showInterstitialAd(BoostFinishActivity activity) {
        boolean ok;

        if ( !SystemUtils.isRemoveAdsPurchased(activity) ) {
            AdStrategyManager adManager = AdStrategyManager.getInstance(activity);
            InterstitialAd ftfAd = (InterstitialAd) adManager.getAd( InterstitialAd.class );
            if((ftfAd != null) && adManager.canShow(ftfAd, null)) {
                ok = true;
                ftfAd.show();
            } else {
                ok = false;
            }
        } else {
            ok = false;
        }

        return ok;
    }
};
