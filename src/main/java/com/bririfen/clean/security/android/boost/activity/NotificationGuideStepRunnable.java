/*
 * Runnable that calls the guide activity's onStep1, so the first step can be posted for later.
 */
package com.bririfen.clean.security.android.boost.activity;

final class NotificationGuideStepRunnable implements Runnable {
    private final NotificationCleanerGuideActivity activity;

    NotificationGuideStepRunnable(NotificationCleanerGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.onStep1();
    }
}
