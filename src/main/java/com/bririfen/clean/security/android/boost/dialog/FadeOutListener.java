/*
 * Finishes the launch-ad fade by setting the root view to GONE when the alpha animation ends, so
 * the fully transparent overlay no longer takes up layout space or receives touches.
 */
package com.bririfen.clean.security.android.boost.dialog;

import android.animation.Animator;
import android.view.View;

final class FadeOutListener implements Animator.AnimatorListener {

    final EggAnimatorListener parent;

    FadeOutListener(EggAnimatorListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        parent.controller.launchAdRoot.setVisibility(View.GONE);
    }

    /**
     * Only onAnimationEnd acts. Because Android follows a cancel with end, a cancelled fade still
     * hides the root.
     */
    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
