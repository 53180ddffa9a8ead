/*
 * Each boosted package gets its own listener instance; ShortcutUtils.killApp does the work with
 * the activity as context, and an error-level log line records the package and timestamp
 * beforehand.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.util.Log;

import com.bririfen.clean.security.android.boost.dialog.ShortcutUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Kills one package, fixed at construction, when its Animator reports onAnimationEnd.
 */
final class BoostKillAppListener extends AnimatorListenerAdapter {
    final BoostActivity activity;
    final String packageName;

    BoostKillAppListener(BoostActivity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Log.e("FF", "start kill: " + packageName + " , time: " + System.currentTimeMillis());

        // The kill happens only at the end, so the animation plays fully before the package is
        // stopped.
        ShortcutUtils.killApp(activity, packageName);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }
};
