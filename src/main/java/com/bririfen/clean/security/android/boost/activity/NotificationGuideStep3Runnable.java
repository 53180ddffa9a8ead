/*
 * Third guide step, like the second: sets the junk count text to 3 and makes the third message
 * icon active.
 */
package com.bririfen.clean.security.android.boost.activity;

final class NotificationGuideStep3Runnable implements Runnable {
    private final NotificationCleanerGuideActivity activity;

    NotificationGuideStep3Runnable(NotificationCleanerGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.setJunkCountText(3);
        activity.setActiveCircle(activity.msgIcon3);
    }
}
