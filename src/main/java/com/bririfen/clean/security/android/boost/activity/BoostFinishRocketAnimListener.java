/*
 * Animator listener that asks the activity to load an ad when the rocket animation ends, unless
 * adShown is already set; the other callbacks are empty.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.animation.Animator;

final class BoostFinishRocketAnimListener implements Animator.AnimatorListener {
    /**
     * adShown is read at end time, so it reflects whatever the activity set while the animation
     * ran.
     */
    final BoostFinishActivity activity;

    BoostFinishRocketAnimListener(BoostFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    /**
     * Animator calls onAnimationEnd after a cancel too, so a cancelled rocket animation still
     * reaches the ad check.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        // This path loads an ad only when none has been shown yet, so it doesn't load a second
        // one.
        if ( !activity.adShown ) {
            activity.loadAd();
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
};
