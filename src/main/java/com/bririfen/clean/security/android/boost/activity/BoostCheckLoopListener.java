/*
 * Advances BoostActivity's boost loop when an app's check animation ends: normally the next app is
 * boosted at once, but when the activity was opened for a selected package the next step waits
 * animationDuration milliseconds through BoostDelayedHandlerRunnable.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.os.Handler;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;


final class BoostCheckLoopListener extends AnimatorListenerAdapter {
    final BoostActivity activity;

    BoostCheckLoopListener(BoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if ( !activity.fromSelectedPackage ) {
            BoostActivity activity = this.activity;
            activity.boostNextApp();
        } else {
            Handler handler = new Handler();
            BoostActivity activity = this.activity;
            // animationDuration is read at each end, so the wait follows its current value.
            long delay = activity.animationDuration;
            handler.postDelayed( new BoostDelayedHandlerRunnable(this), delay );
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }
};
