/*
 * Listener on the exit animation that, when it ends, shows the activity's listView and starts the
 * clean countdown through CleanActivity.startCleanCountdown.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.animation.Animator;
import android.view.View;

final class ExitAnimatorListener implements Animator.AnimatorListener {

	final CleanActivity activity;

	ExitAnimatorListener(CleanActivity cleanactivity) {
		this.activity = cleanactivity;
	}

	@Override
	public final void onAnimationStart(Animator animator) {
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		// The list stays hidden until the reveal ends. The list's own animation then starts only
		// after the list becomes visible.
		activity.listView.setVisibility(View.VISIBLE);
		// Animator calls onAnimationEnd after a cancel too, so a cancelled exit animation still
		// starts the countdown.
		CleanActivity.startCleanCountdown(activity);
	}

	@Override
	public final void onAnimationCancel(Animator animator) {
	}

	@Override
	public final void onAnimationRepeat(Animator animator) {
	}
}
