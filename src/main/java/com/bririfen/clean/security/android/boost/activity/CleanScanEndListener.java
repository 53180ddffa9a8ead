package com.bririfen.clean.security.android.boost.activity;

import android.animation.Animator;
import android.view.View;

final class CleanScanEndListener implements Animator.AnimatorListener {

	final CleanActivity activity;

	CleanScanEndListener(CleanActivity cleanactivity) {
		this.activity = cleanactivity;
	}

	@Override
	public final void onAnimationStart(Animator animator) {
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		activity.timeProgressLayout.setVisibility(View.GONE);
		activity.progressBar.setVisibility(View.GONE);
		// Progress is reset to 0 before startClean, so the clean starts from an empty bar.
		activity.progressBar.setProgress(0);
		CleanActivity.startClean(activity);
	}

	@Override
	public final void onAnimationCancel(Animator animator) {
	}

	@Override
	public final void onAnimationRepeat(Animator animator) {
	}
}
