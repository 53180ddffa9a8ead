/*
 * When the closing animation ends, the notifications clean activity shows its result page and
 * finishes. Animator also calls onAnimationEnd after a cancel, so a cancelled animation still
 * reaches the result page.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.animation.Animator;

final class NotificationsCleanEndAnimListener implements Animator.AnimatorListener {
    private final NotificationsCleanActivity activity;

    NotificationsCleanEndAnimListener(NotificationsCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        activity.showResultPageAndFinish();
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
