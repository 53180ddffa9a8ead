/*
 * Resets the notification guide demo: the three example notification icons are set GONE, freeing
 * their space, and the activity's two notification views are returned to their starting state.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

final class NotificationGuideResetRunnable implements Runnable {
    private final NotificationCleanerGuideActivity activity;

    NotificationGuideResetRunnable(NotificationCleanerGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.exampleNtfIcon1.setVisibility(View.GONE);
        activity.exampleNtfIcon2.setVisibility(View.GONE);
        activity.exampleNtfIcon3.setVisibility(View.GONE);
        activity.resetNotificationView1();
        activity.resetNotificationView2();
    }
}
