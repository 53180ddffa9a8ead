/*
 * nineoldandroids listener on the CPU cooler fade whose only action is to call
 * finishCooling(false) on the activity when the fade ends.
 */
package com.bririfen.clean.security.android.boost.activity;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class CpuCoolerFadeListener extends AnimatorListenerAdapter {

	/**
	 * The activity is held in this field for as long as the listener is, so it stays reachable
	 * while the fade runs.
	 */
	final CpuCoolerActivity activity;

	CpuCoolerFadeListener(CpuCoolerActivity cpucooleractivity) {
		this.activity = cpucooleractivity;
	}

	@Override
	public final void onAnimationStart(Animator animator) {

	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		// Shows the cool result. The other callbacks do nothing.
		activity.finishCooling(false);
	}

	@Override
	public final void onAnimationCancel(Animator animation) {

	}
}
