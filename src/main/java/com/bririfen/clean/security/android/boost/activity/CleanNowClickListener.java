/*
 * Click handler for the clean-now button. While animationDone is false, it marks the animation
 * done, stops any countdown, slides the scan views out, resets and hides the bottom progress bar,
 * and logs a junkclean event.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

import com.bririfen.clean.security.android.boost.dialog.EventTracker;

final class CleanNowClickListener implements
		android.view.View.OnClickListener {

	final CleanActivity activity;

	CleanNowClickListener(CleanActivity cleanactivity) {
		this.activity = cleanactivity;
	}

	@Override
	public final void onClick(View view) {
		if (!activity.animationDone) {
			CleanActivity.markAnimationDone(activity);
			// The countdown layout is hidden only when a countdown animator exists.
			if (activity.countdownAnimator != null) {
				activity.countdownAnimator.cancel();
				activity.timeProgressLayout.setVisibility(View.GONE);
			}
			CleanActivity.playSlideOutAnimations(activity);
			activity.bottomProgressBar.setProgress(0);
			activity.bottomProgressBar.setVisibility(View.GONE);
			EventTracker.trackEvent(activity, "junkclean", "cleannow");
		}
	}
}
