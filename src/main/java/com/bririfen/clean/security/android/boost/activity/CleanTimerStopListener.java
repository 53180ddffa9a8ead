package com.bririfen.clean.security.android.boost.activity;

import android.animation.Animator;

final class CleanTimerStopListener implements Animator.AnimatorListener {

	final CleanActivity activity;

	CleanTimerStopListener(CleanActivity cleanactivity) {
		this.activity = cleanactivity;
	}

	@Override
	public final void onAnimationStart(Animator animator) {
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		// The timeout runnable is removed first so it cannot fire after the scan result is shown.
		activity.handler.removeCallbacks(activity.countdownRunnable);
		CleanActivity.showScanResult(activity);
	}

	@Override
	public final void onAnimationCancel(Animator animator) {
	}

	@Override
	public final void onAnimationRepeat(Animator animator) {
	}
}
