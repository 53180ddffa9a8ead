package com.bririfen.clean.security.android.boost.activity;

import com.bririfen.clean.security.android.boost.dialog.EventTracker;
import com.fw.basemodules.egg.EggManager;

/**
 * Links the egg trigger to the home screen: it logs a homepage event and lets EggManager ask
 * whether the rating prompt may show, and show it.
 */
final class MainEggListener implements EggManager.EggListener {
    private final MainActivity activity;

    MainEggListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEggTriggered() {
        EventTracker.trackEvent(activity, "homepage", "egg");
    }

    @Override
    public final boolean isTaskRunning() {
        return activity.cleanTaskManager.shouldShowRating();
    }

    @Override
    public final void startTask() {
        activity.cleanTaskManager.showRatingDialog(false, 0L);
    }
}
