/*
 * Brackets BoostActivity's scan animation: the start shows the process info and sets scanAllowed
 * so queued package steps may run, and the end hides the scanning views, clears pending handler
 * work and shows the result.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.View;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;


final class BoostActivityLoadListener extends AnimatorListenerAdapter {
    final BoostActivity activity;

    BoostActivityLoadListener(BoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.processInfo.setVisibility(View.VISIBLE);
        activity.scanAllowed = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.cancelAnimations();
        activity.processAppName.setVisibility(View.GONE);
        activity.processAppIcon.setVisibility(View.GONE);
        activity.scanningLayout.setVisibility(View.GONE);
        // A null token removes every pending callback and message on the handler, so no queued
        // step runs after the result appears.
        activity.handler.removeCallbacksAndMessages(null);
        activity.scanAllowed = false;
        activity.showScanResult();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }
};
