/*
 * Second guide step: sets the junk count text to 2 and makes the second message icon the active
 * circle.
 */
package com.bririfen.clean.security.android.boost.activity;

final class NotificationGuideStep2Runnable implements Runnable {
    private final NotificationCleanerGuideActivity activity;

    NotificationGuideStep2Runnable(NotificationCleanerGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.setJunkCountText(2);
        activity.setActiveCircle(activity.msgIcon2);
    }
}
