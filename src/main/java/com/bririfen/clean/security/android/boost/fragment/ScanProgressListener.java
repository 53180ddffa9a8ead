/*
 * Listens to the home screen's scan animation. When the animation starts it shows the junk notice,
 * and when it ends it passes HomeFragment.animateFromFull a score derived from the byte total
 * given at construction. Cancel does nothing.
 */
package com.bririfen.clean.security.android.boost.fragment;

import android.view.View;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;


final class ScanProgressListener extends AnimatorListenerAdapter {
    final HomeFragment fragment;
    final long baseBytes;

    ScanProgressListener(final HomeFragment fragment, final long baseBytes) {
        this.fragment = fragment;
        this.baseBytes = baseBytes;
    }

    @Override
    public void onAnimationStart(final Animator animation) {
        this.fragment.junkNotice.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    /**
     * Example: 2147483648 bytes gives (2147483648 - 1073741824) / 10485760 = 102, so the score is
     * 202. At 536870912 bytes the difference is negative and division truncates toward zero to
     * -51, so the score is 49.
     */
    @Override
    public void onAnimationEnd(final Animator animation) {
        // one extra point per 10 MB above 1 GB, starting at 100
        HomeFragment.animateFromFull(this.fragment, 100 + (int) ((this.baseBytes - 1073741824L) / 10485760L));
    }
}
