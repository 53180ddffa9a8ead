/*
 * Chains the result page's entry animation to its idle effects: the rocket becomes visible as the
 * entry starts, and when it ends the stars and rocket float animations both begin.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.animation.Animator;
import android.view.View;

final class BoostFinishEnterAnimListener implements Animator.AnimatorListener {
    final BoostFinishActivity activity;

    BoostFinishEnterAnimListener(BoostFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        BoostFinishActivity.playStarsAnimation(activity);
        BoostFinishActivity.playRocketFloatAnimation(activity);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
        activity.rocket.setVisibility(View.VISIBLE);
    }
};
