/*
 * Clean-button handler: hides the button, locks the list, animates the items out, loads an ad with
 * refresh true, empties the service's static notification cache and stops the loader and the
 * aggregator. This file only ever sets isReloading to true.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

import com.bririfen.clean.security.android.boost.notification.aggregation.NotificationAggregator;
import com.bririfen.clean.security.android.boost.notification.aggregation.NotificationLoader;
import com.bririfen.clean.security.android.boost.notification.aggregation.NotificationMonitorService;

final class NotificationsCleanClickListener implements View.OnClickListener {
    private final NotificationsCleanActivity activity;

    NotificationsCleanClickListener(NotificationsCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // isReloading keeps a second tap from starting the sequence again while the first run is
        // in progress.
        if (!activity.isReloading) {
            activity.cleanButtonLayout.setVisibility(View.GONE);
            activity.isReloading = true;
            // Attaching to null detaches the ItemTouchHelper, so swipe gestures stop while the
            // items animate out.
            activity.itemTouchHelper.attachToRecyclerView(null);
            activity.layoutManager.canScroll = false;
            activity.animateOutItems();
            activity.loadAd(true);
            // notificationCache is a static field on the service and may not be set yet, hence the
            // null check.
            if (NotificationMonitorService.notificationCache != null) {
                NotificationMonitorService.notificationCache.clear();
            }
            NotificationLoader.stopLoading(activity);
            NotificationAggregator.stopAggregating(activity);
        }
    }
}
