/*
 * Runnable that stops the guide popup's animation, the counterpart of
 * NotificationGuideStartRunnable.
 */
package com.bririfen.clean.security.android.boost.activity;

final class NotificationGuideStopRunnable implements Runnable {
    private final NotificationCleanerGuideActivity activity;

    NotificationGuideStopRunnable(NotificationCleanerGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.guidePopup.stopAnimation();
    }
}
