/*
 * When the animation it listens to finishes, hides the list and the time-progress row and starts
 * the next animation through CleanActivity.playEnterAnimation; the start and repeat callbacks do
 * nothing.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.View;
import android.view.animation.Animation;

final class SlideOutEndListener implements Animation.AnimationListener {
	final CleanActivity activity;

	SlideOutEndListener(CleanActivity cleanactivity) {
		this.activity = cleanactivity;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// GONE rather than INVISIBLE frees the layout space of these views for what follows.
		if (activity.listView != null)
			activity.listView.setVisibility(View.GONE);
		if (activity.timeProgressLayout != null)
			activity.timeProgressLayout.setVisibility(View.GONE);
		// Null views are skipped, but the handover to onListHidden always runs.
		CleanActivity.playEnterAnimation(activity);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}
}
