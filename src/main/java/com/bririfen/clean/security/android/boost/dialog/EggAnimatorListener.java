/*
 * Reacts to the end of the egg icon animation. It fades the whole launch-ad root out over half a
 * second, marks the ad as no longer shown and notifies the controller's listener.
 */
package com.bririfen.clean.security.android.boost.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;

final class EggAnimatorListener implements Animator.AnimatorListener {

    final LaunchAdController controller;

    EggAnimatorListener(LaunchAdController controller) {
        this.controller = controller;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The fade always starts from fully opaque, whatever the current alpha is. FadeOutListener
        // sets the root to GONE once the fade finishes.
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(controller.launchAdRoot, "alpha", 1.0f, 0.0f);
        alphaAnim.setDuration(500L);
        alphaAnim.addListener(new FadeOutListener(this));
        alphaAnim.start();

        // adShown is cleared and onHidden fires at once, before the 500 ms fade completes, so
        // dismissIfShown already returns false during the fade.
        controller.adShown = false;
        if (controller.listener != null) {
            controller.listener.onHidden();
        }
    }

    /**
     * Cancel does nothing here, but an Android animator reports onAnimationEnd after a cancel, so
     * the fade and onHidden still run.
     */
    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
