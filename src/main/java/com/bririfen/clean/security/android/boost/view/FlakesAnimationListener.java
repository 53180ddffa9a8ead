package com.bririfen.clean.security.android.boost.view;

import android.animation.Animator;

/**
 * Ends or repeats the flakes animation on BoostStarFlakesView.
 */
public final class FlakesAnimationListener implements Animator.AnimatorListener {
    final BoostStarFlakesView flakesView;

    public FlakesAnimationListener(BoostStarFlakesView paramBoostStarFlakesView) {
        this.flakesView = paramBoostStarFlakesView;
    }

    public final void onAnimationCancel(Animator paramAnimator) {
    }

    /**
     * postInvalidate can be called off the UI thread and schedules a redraw.
     */
    public final void onAnimationEnd(Animator paramAnimator) {
        this.flakesView.clearAnimation();
        BoostStarFlakesView.onFlakesEnd(this.flakesView);
        this.flakesView.postInvalidate();
    }

    public final void onAnimationRepeat(Animator paramAnimator) {
        BoostStarFlakesView.onFlakesRepeat(this.flakesView);
        this.flakesView.postInvalidate();
    }

    public final void onAnimationStart(Animator paramAnimator) {
    }
}
