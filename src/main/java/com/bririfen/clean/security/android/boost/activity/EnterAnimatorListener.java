/*
 * Listener on the enter animation that moves the clean screen from scanning to cleaning when it
 * ends: it stops the service's scan, starts a CleanTask if none exists, updates the status text
 * and starts the clean animation from totalJunkSize.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.animation.Animator;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.service.CleanerService;

final class EnterAnimatorListener implements Animator.AnimatorListener {

	final CleanActivity activity;

	EnterAnimatorListener(CleanActivity cleanactivity) {
		this.activity = cleanactivity;
	}

	@Override
	public final void onAnimationStart(Animator animator) {
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		// cleanerService must be set by the time this runs; a null value would throw on the
		// stopScan call.
		CleanerService cleanerservice = activity.cleanerService;
		// The scan is stopped before any clean task is created, so from here the two are not
		// started together.
		cleanerservice.stopScan();
		// Only one CleanTask is ever created here; an existing task is neither replaced nor
		// started again.
		if (cleanerservice.cleanTask == null) {
			cleanerservice.cleanTask = cleanerservice.new CleanTask();
			cleanerservice.cleanTask.start(new Void[0]);
		}
		activity.scanStatusText.setText(activity.getString(R.string.clean_junk_files));
		// totalJunkSize is read at this point, so it should already hold the scan's final total.
		CleanActivity.startCleanAnimation(activity, activity.totalJunkSize);
		// Stage 1 marks cleaning; the scan path in CleanServiceConnection sets stage 0.
		CleanActivity.setStage(activity, 1);
	}

	@Override
	public final void onAnimationCancel(Animator animator) {
	}

	@Override
	public final void onAnimationRepeat(Animator animator) {
	}
}
