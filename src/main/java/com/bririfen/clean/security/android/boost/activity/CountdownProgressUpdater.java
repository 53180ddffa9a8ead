/*
 * Update listener for the clean countdown: an integer animator value drives the time progress bar,
 * the seconds label, the stop button text and the overall progress.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.animation.ValueAnimator;

import com.bririfen.clean.security.android.boost.R;

final class CountdownProgressUpdater implements
		android.animation.ValueAnimator.AnimatorUpdateListener {

	final CleanActivity activity;

	CountdownProgressUpdater(CleanActivity cleanactivity) {
		this.activity = cleanactivity;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator valueanimator) {
		// A null animator makes the whole update a no-op.
		if (valueanimator != null) {
			// The value runs up to 100. The label changes only every 25 steps: 0 shows 4, 25 shows
			// 3, 100 shows 0.
			int i = ((Integer) valueanimator.getAnimatedValue()).intValue();
			if (activity.timeProgressLayout != null)
				activity.timeProgressBar.setProgress(i);
			// the countdown text shows the seconds left, one per 25 progress steps
			if (i % 25 == 0
					&& activity.timeProgressText != null)
				activity.timeProgressText.setText((4 - i / 25)
						+ "");
			// The button text is set again on every frame, not only when it changes.
			if (activity.stopButton != null)
				activity.stopButton.setText(R.string.clean_now_count_time);
			// Overall progress receives the same value out of 100.
			CleanActivity.setProgressBySize(activity, i, 100L);
		}
	}
}
