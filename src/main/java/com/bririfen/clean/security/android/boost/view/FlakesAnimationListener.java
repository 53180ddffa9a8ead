/*
 * Relays animator events to a star flakes view. On each repeat, and once at the end, it calls the
 * view's matching static hook and then requests a redraw. Start and cancel are ignored.
 */
package com.bririfen.clean.security.android.boost.view;

import android.animation.Animator;

public final class FlakesAnimationListener implements Animator.AnimatorListener {
    final BoostStarFlakesView flakesView;

    public FlakesAnimationListener(BoostStarFlakesView flakesView) {
        this.flakesView = flakesView;
    }

    public final void onAnimationCancel(Animator animation) {
    }

    public final void onAnimationEnd(Animator animation) {
        this.flakesView.clearAnimation();
        BoostStarFlakesView.onFlakesEnd(this.flakesView);
        // postInvalidate queues the redraw through the message queue, so it works from whichever
        // thread the animator calls on.
        this.flakesView.postInvalidate();
    }

    public final void onAnimationRepeat(Animator animation) {
        BoostStarFlakesView.onFlakesRepeat(this.flakesView);
        this.flakesView.postInvalidate();
    }

    public final void onAnimationStart(Animator animation) {
    }
}
