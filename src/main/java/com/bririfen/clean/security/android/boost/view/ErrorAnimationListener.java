/*
 * Drives the error label around its slide-in animation. The label is made visible when the
 * animation starts, and one second after the animation ends a HideErrorRunnable hides it again.
 */
package com.bririfen.clean.security.android.boost.view;

import android.os.Handler;
import android.view.View;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;


final class ErrorAnimationListener extends AnimatorListenerAdapter {
    final LockPatternOverlay owner;

    ErrorAnimationListener(LockPatternOverlay lockPatternOverlay) {
        owner = lockPatternOverlay;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // A Handler built with no arguments uses the looper of the thread delivering this
        // callback, so the hide runs on that thread.
        new Handler().postDelayed(new HideErrorRunnable(this), 1000);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        owner.errorText.setVisibility(View.VISIBLE);
    }
}
