/*
 * After an animation on the result page ends, asks the chosen native ad view to lay itself out
 * again.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.View;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;


final class BoostFinishRelayoutListener extends AnimatorListenerAdapter {
    final BoostFinishActivity activity;

    BoostFinishRelayoutListener(BoostFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // nativeAdView must be non-null by the time the animation ends, as the cast and call have
        // no check.
        View nativeAdView = (View) activity.nativeAdView;
        nativeAdView.requestLayout();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }
};
