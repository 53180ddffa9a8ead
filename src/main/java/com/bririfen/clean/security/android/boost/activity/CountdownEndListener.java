/*
 * Listener on the countdown animation that, when it ends, hides the countdown layout and bottom
 * bar, resets the bar and calls CleanActivity.playSlideOutAnimations.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.animation.Animator;
import android.view.View;

final class CountdownEndListener implements Animator.AnimatorListener {

	final CleanActivity activity;

	CountdownEndListener(CleanActivity cleanactivity) {
		this.activity = cleanactivity;
	}

	@Override
	public final void onAnimationStart(Animator animator) {
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		activity.timeProgressLayout.setVisibility(View.GONE);
		// The bar is hidden before it is reset, so the jump back to 0 is not seen.
		activity.bottomProgressBar.setVisibility(View.GONE);
		// Progress is reset to 0 before startClean, so the clean starts from an empty bar.
		activity.bottomProgressBar.setProgress(0);
		// Animator calls onAnimationEnd after a cancel too, so stopping the countdown early still
		// reaches this call.
		CleanActivity.playSlideOutAnimations(activity);
	}

	@Override
	public final void onAnimationCancel(Animator animator) {
	}

	@Override
	public final void onAnimationRepeat(Animator animator) {
	}
}
