/*
 * Update listener for an integer ValueAnimator that copies each animated value into
 * CleanActivity.progressStored and into the bottom progress bar.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.animation.ValueAnimator;

final class CleanProgressStepUpdater implements
		android.animation.ValueAnimator.AnimatorUpdateListener {

	final CleanActivity activity;

	CleanProgressStepUpdater(CleanActivity cleanactivity) {
		this.activity = cleanactivity;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator valueanimator) {
		// Keeps the activity's progress field equal to the bar, so later animations can start from
		// the shown value.
		activity.progressStored = ((Integer) valueanimator.getAnimatedValue()).intValue();
		activity.bottomProgressBar.setProgress(activity.progressStored);
	}
}
