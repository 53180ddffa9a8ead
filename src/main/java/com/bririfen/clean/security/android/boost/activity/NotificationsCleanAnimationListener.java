/*
 * When the item-removal animation ends, the activity's adapter is emptied and notified so the list
 * redraws empty, and the activity fades its content out.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.animation.Animation;

final class NotificationsCleanAnimationListener implements Animation.AnimationListener {
    private final NotificationsCleanActivity activity;

    NotificationsCleanAnimationListener(NotificationsCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.adapter.clear();
        // Without this notify the list would keep showing rows that are no longer in the adapter.
        activity.adapter.notifyDataSetChanged();
        activity.fadeOutContent();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
