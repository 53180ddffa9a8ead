/*
 * Listener on the freed-size fade-in: it fills in the size text when the fade starts and, when it
 * ends, schedules a BoostFinishDelayRunnable built from this listener.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.os.Handler;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;


final class BoostFinishSizeInfoFadeListener extends AnimatorListenerAdapter {
    final BoostFinishActivity activity;

    BoostFinishSizeInfoFadeListener(BoostFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The freed size is filled in as its fade-in starts.
        BoostFinishActivity.showCleanedSizeInfo(activity);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The interstitial attempt waits 1000 ms after onAnimationEnd.
        Handler handler = new Handler();
        handler.postDelayed( new BoostFinishDelayRunnable(this), 1000 );
    }

    /**
     * A cancel does nothing here.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
    }
};
