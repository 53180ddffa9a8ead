/*
 * Deferred step on MainActivity that asks AppDialogManager, created fresh for that activity, to
 * show the rating dialog when its own conditions call for one.
 */
package com.bririfen.clean.security.android.boost.activity;

import com.bririfen.clean.security.android.boost.dialog.AppDialogManager;

final class MainRatingPromptRunnable implements Runnable {
    private final MainActivity activity;

    MainRatingPromptRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Skipped once the activity is finishing, because a dialog shown then would outlive its
        // window.
        if (!activity.isFinishing()) {
            AppDialogManager.create(activity).showRatingIfNeeded();
        }
    }
}
