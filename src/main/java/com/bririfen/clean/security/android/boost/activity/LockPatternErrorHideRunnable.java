/*
 * Hides LockPatternActivity's error text once the delay posted in onAnimationEnd has passed,
 * reaching it through the listener and its LockPatternCheckTask.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

final class LockPatternErrorHideRunnable implements Runnable {
	final LockPatternErrorAnimListener listener;

	LockPatternErrorHideRunnable(LockPatternErrorAnimListener listener) {
		this.listener = listener;
	}

    @Override
	public final void run() {
        listener.task.activity.errorText.setVisibility(View.GONE);
    }
}
