/*
 * Links a child view's lifetime in its SnowFlakeViewGroup to one animation, so the group drops the
 * view when that animation finishes.
 */
package com.bririfen.clean.security.android.boost.view;

import android.view.View;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class ViewRemoveListener extends AnimatorListenerAdapter {
    final SnowFlakeViewGroup group;
    final View view;

    ViewRemoveListener(SnowFlakeViewGroup group, View view) {
        this.group = group;
        this.view = view;
    }

    /**
     * The view is already in the group when the animation starts, so nothing is needed here.
     */
    public final void onAnimationStart(Animator animator) {
    }

    /**
     * The view is removed from group only on onAnimationEnd(animator); the other callbacks do nothing.
     */
    public final void onAnimationEnd(Animator animator) {
        group.removeView(view);
    }

    /**
     * A cancelled animation does not remove the view in this callback.
     */
    public final void onAnimationCancel(Animator animation) {
    }
}
