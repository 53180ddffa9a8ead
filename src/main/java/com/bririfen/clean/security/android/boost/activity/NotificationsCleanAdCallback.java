/*
 * Display-ad callback for the notifications clean screen: when the refresh flag given at
 * construction is true, both a closed ad and a failed ad make the activity animate its items out.
 * Loaded, shown and requested events do nothing, so with refresh false this callback has no effect
 * at all.
 */
package com.bririfen.clean.security.android.boost.activity;

import com.fw.basemodules.ad.display.listener.DisplayAdListener;
import com.fw.basemodules.ad.display.model.DisplayAd;

final class NotificationsCleanAdCallback implements DisplayAdListener {
    private final NotificationsCleanActivity activity;
    private final boolean refresh;

    NotificationsCleanAdCallback(NotificationsCleanActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public final void onDisplayAdLoaded(DisplayAd displayAd) {
    }

    @Override
    public final void onDisplayAdShown(DisplayAd displayAd) {
    }

    @Override
    public final void onDisplayAdClosed(DisplayAd displayAd) {
        if (refresh) {
            activity.animateOutItems();
        }
    }

    @Override
    public final void onDisplayAdRequested() {

    }

    @Override
    public final void onDisplayAdFailed(DisplayAd displayAd) {
        if (refresh) {
            activity.animateOutItems();
        }
    }
}
