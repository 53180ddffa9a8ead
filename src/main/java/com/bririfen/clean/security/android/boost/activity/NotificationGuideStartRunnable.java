/*
 * Runnable that starts the guide popup's animation, so the start can be posted for later instead
 * of run at once.
 */
package com.bririfen.clean.security.android.boost.activity;

final class NotificationGuideStartRunnable implements Runnable {
    private final NotificationCleanerGuideActivity activity;

    NotificationGuideStartRunnable(NotificationCleanerGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.guidePopup.startAnimation();
    }
}
