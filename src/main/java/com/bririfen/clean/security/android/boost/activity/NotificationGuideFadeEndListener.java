/*
 * Listener for the guide's second animation that completes the demo's third step when it ends; its
 * other callbacks do nothing.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.animation.Animator;
import android.view.View;

final class NotificationGuideFadeEndListener implements Animator.AnimatorListener {
    private final NotificationCleanerGuideActivity activity;

    NotificationGuideFadeEndListener(NotificationCleanerGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // When the second animation ends, the third circle becomes active, the count shows 3 and a
        // sound plays. The first example icon is hidden but keeps its space.
        activity.setActiveCircle(activity.msgIcon3);
        activity.setJunkCountText(3);
        activity.playSomeSound();
        activity.exampleNtfIcon1.setVisibility(View.INVISIBLE);
    }

    /**
     * A cancelled animator still reaches onAnimationEnd, so the third circle, the count of 3 and
     * the sound still happen after a cancel.
     */
    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
