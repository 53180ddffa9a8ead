/*
 * Listener on the icon animation of the finish screen: at its start it shows star1 to star3, and
 * at its end it starts the star loop and the size text fade through static helpers on
 * BoostFinishActivity.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.animation.Animator;
import android.view.View;

final class BoostFinishStarsAnimListener implements Animator.AnimatorListener {
    /**
     * The star views are read from this activity, so they must be bound before the icon animation
     * starts.
     */
    final BoostFinishActivity activity;

    BoostFinishStarsAnimListener(BoostFinishActivity activity) {
        this.activity = activity;
    }

    /**
     * A cancel does nothing here itself; Animator still calls onAnimationEnd afterwards, so the
     * star loop and the fade start anyway.
     */
    @Override
    public void onAnimationCancel(Animator animator) {
    }

    /**
     * The star loop and the text fade-in follow the end of the icon animation.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        // The star loop is started before the fade call, and both then run at the same time.
        BoostFinishActivity.startStarsLoopAnimation(activity);
        BoostFinishActivity.fadeInCleanedSizeInfo(activity);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // All three stars become visible together as the icon animation begins.
        activity.star1.setVisibility(View.VISIBLE);
        activity.star2.setVisibility(View.VISIBLE);
        activity.star3.setVisibility(View.VISIBLE);
    }
};
