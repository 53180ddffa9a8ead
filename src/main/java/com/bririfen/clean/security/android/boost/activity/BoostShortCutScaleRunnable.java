/*
 * Plays the scale_out animation on the shortcut layout, loading it once and caching it in
 * fadeAnimation for later runs.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.animation.AnimationUtils;

import com.bririfen.clean.security.android.boost.R;

final class BoostShortCutScaleRunnable implements Runnable {
    final BoostShortCutActivity activity;

    BoostShortCutScaleRunnable(BoostShortCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.fadeAnimation == null) {
            activity.fadeAnimation = AnimationUtils.loadAnimation(activity, R.anim.scale_out);
        }
        // A fresh listener replaces any earlier one on each run, since the cached Animation holds
        // only one listener.
        activity.fadeAnimation.setAnimationListener(new BoostShortCutScaleAnimListener(this));
        activity.shortcutLayout.startAnimation(activity.fadeAnimation);
    }
};
