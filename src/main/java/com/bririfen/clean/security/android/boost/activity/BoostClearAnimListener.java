/*
 * Finishes the boost when the clearing animation ends: any view animation still on stackCircleIcon
 * is cleared first, then finishBoost runs.
 */
package com.bririfen.clean.security.android.boost.activity;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;


final class BoostClearAnimListener extends AnimatorListenerAdapter {
    final BoostActivity activity;

    BoostClearAnimListener(BoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Clearing first stops the icon's view animation before the activity moves on to its
        // finish step.
        activity.stackCircleIcon.clearAnimation();
        activity.finishBoost();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }
};
