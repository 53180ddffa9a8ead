/*
 * Listener for the guide's first animation that moves the demo on to its second step when that
 * animation ends; its start, cancel and repeat callbacks do nothing.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.animation.Animator;
import android.view.View;

final class NotificationGuideDropEndListener implements Animator.AnimatorListener {
    private final NotificationCleanerGuideActivity activity;

    NotificationGuideDropEndListener(NotificationCleanerGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // When the first animation ends, the second circle becomes active and the count shows 2.
        // The second example icon is hidden but keeps its space.
        activity.setActiveCircle(activity.msgIcon2);
        activity.setJunkCountText(2);
        activity.exampleNtfIcon2.setVisibility(View.INVISIBLE);
    }

    /**
     * Cancelling an Animator also calls onAnimationEnd afterwards, so the second step is applied
     * even after a cancel.
     */
    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
