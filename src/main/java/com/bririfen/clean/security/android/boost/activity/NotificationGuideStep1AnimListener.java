/*
 * Finishes the guide's first animation step: the first message icon becomes the active circle, the
 * message title replaces the default title, the third example icon is hidden, and the junk count
 * text is set to 1. Only the end callback acts.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.animation.Animator;
import android.view.View;

final class NotificationGuideStep1AnimListener implements Animator.AnimatorListener {
    private final NotificationCleanerGuideActivity activity;

    NotificationGuideStep1AnimListener(NotificationCleanerGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        activity.setActiveCircle(activity.msgIcon1);
        activity.msgTitle.setVisibility(View.VISIBLE);
        activity.msgTitleDefault.setVisibility(View.GONE);
        // INVISIBLE rather than GONE, so the icon's space stays reserved and the rows around it do
        // not move.
        activity.exampleNtfIcon3.setVisibility(View.INVISIBLE);
        activity.setJunkCountText(1);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
