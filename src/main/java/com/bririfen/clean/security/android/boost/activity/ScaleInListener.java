/*
 * Listener for a guide-screen scale animation that reveals its target view at the start; its end,
 * cancel and repeat callbacks do nothing, so the view stays visible afterwards.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.animation.Animator;
import android.view.View;

/**
 * Makes the scaled view visible when its scale-in starts, so it may begin hidden in the layout.
 */
final class ScaleInListener implements Animator.AnimatorListener {
    private final NotificationCleanerGuideActivity activity;
    /**
     * The view this listener reveals, fixed when the listener is constructed.
     */
    private final View view;

    ScaleInListener(NotificationCleanerGuideActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
