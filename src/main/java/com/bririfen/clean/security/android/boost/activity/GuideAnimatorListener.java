/*
 * Extends AnimatorListenerAdapter, so only onAnimationStart is overridden and the end, cancel and
 * repeat callbacks keep the empty defaults.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Splash fade-in of the start page: the file picture and the app name were made INVISIBLE for it,
 * so they are shown when the fade starts.
 */
final class GuideAnimatorListener extends AnimatorListenerAdapter {
    final GuideActivity activity;

    GuideAnimatorListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        // Both views are read from the activity when the fade starts, so they must be bound before
        // it begins.
        activity.fileTopView.setVisibility(View.VISIBLE);
        activity.appNameView.setVisibility(View.VISIBLE);
    }
}
