package com.bririfen.clean.security.android.boost.traff.uu;

import android.animation.Animator;

/**
 * Moves every flake one step per animator repeat and resets all of them when the animation ends.
 */
public final class SnowflakeLoopListener implements Animator.AnimatorListener {
    final StarFlakesView view;

    public SnowflakeLoopListener(StarFlakesView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animator animation) {

    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        view.clearAnimation();
        // Requires flakes to be set before the animator ends or repeats.
        for (StarFlakesView.StarFlake snowFlake : view.flakes) {
            snowFlake.reset();
        }
        view.postInvalidate();
    }

    @Override
    public final void onAnimationCancel(Animator animation) {

    }

    @Override
    public final void onAnimationRepeat(final Animator animation) {
        for (final StarFlakesView.StarFlake flake : view.flakes) {
            // Flakes past the bottom or left edge reset after a random delay of 0 to 49 ms and
            // hold still until then.
            if ((flake.y > view.viewHeight) || flake.x < 0) {
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        flake.reset();
                    }
                }, view.random.nextInt(50));
            } else {
                // Step size is starSize * fallSpeed per repeat, e.g. 40 px * 0.1 = 4 px.
                flake.y += view.starSize * view.fallSpeed;
            }
        }
        view.postInvalidate();
    }

}
