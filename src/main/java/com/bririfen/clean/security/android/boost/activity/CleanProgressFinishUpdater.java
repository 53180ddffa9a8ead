package com.bririfen.clean.security.android.boost.activity;

import android.animation.ValueAnimator;

final class CleanProgressFinishUpdater implements
		android.animation.ValueAnimator.AnimatorUpdateListener {

	final CleanActivity activity;

	CleanProgressFinishUpdater(CleanActivity cleanactivity) {
		this.activity = cleanactivity;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator valueanimator) {
		activity.progressStored = ((Integer) valueanimator.getAnimatedValue()).intValue();
		activity.bottomProgressBar.setProgress(activity.progressStored);
		// A value of 10000 counts as full progress. Every update at or above it calls
		// showScanResult.
		if (activity.progressStored >= 10000)
			CleanActivity.showScanResult(activity);
	}
}
