/*
 * Listener for the errorText slide-in started by LockPatternCheckTask. The text becomes visible
 * when the animation starts and is hidden one second after it ends.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.os.Handler;
import android.view.View;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class LockPatternErrorAnimListener extends AnimatorListenerAdapter {
	final LockPatternCheckTask task;

	LockPatternErrorAnimListener(LockPatternCheckTask task) {
		this.task = task;
	}

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        task.activity.errorText.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The no-argument Handler is bound to the calling thread's looper.
        // LockPatternErrorHideRunnable reaches errorText back through this listener's task.
        new Handler().postDelayed(new LockPatternErrorHideRunnable(this), 1000L);
    }
}
