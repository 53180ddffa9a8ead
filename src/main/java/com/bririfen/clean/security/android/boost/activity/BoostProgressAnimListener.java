/*
 * Maps each frame of an integer animator, read as a percent out of 100, onto elapsed time for
 * BoostActivity.updateProgress.
 */
package com.bririfen.clean.security.android.boost.activity;

import com.nineoldandroids.animation.ValueAnimator;


final class BoostProgressAnimListener implements ValueAnimator.AnimatorUpdateListener {
    final BoostActivity activity;
    final long totalDuration;
    final int maxProgress;

    BoostProgressAnimListener(BoostActivity activity, long totalDuration) {
        this.activity = activity;
        this.totalDuration = totalDuration;
        maxProgress = 100;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator va) {
        // With totalDuration 3000 and value 40, usedDuration is 3000*40/100 = 1200; multiplying
        // first keeps precision before the integer division.
        long usedDuration = totalDuration * (Integer) va.getAnimatedValue() / maxProgress;
        activity.updateProgress(usedDuration, totalDuration);
    }
};
