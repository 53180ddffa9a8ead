/*
 * End listener for the CPU cooler animations. A forward run chains the next temperature step; any
 * other run fades the cooler layout out.
 */
package com.bririfen.clean.security.android.boost.activity;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class CpuCoolerAnimatorListener extends AnimatorListenerAdapter {

	final CpuCoolerActivity activity;
	final boolean forward;

	CpuCoolerAnimatorListener(CpuCoolerActivity cpucooleractivity, boolean flag) {
		this.activity = cpucooleractivity;
		this.forward = flag;
	}

	@Override
	public final void onAnimationStart(Animator animator) {

	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		if (forward) {
			// With temperature 50 and randomStep 8, the next step animates from 47 to 42.
			activity.animateTemperatureStep(activity.temperature - 3, activity.temperature - activity.randomStep);
		} else {
			activity.fadeOutCoolerLayout();
		}
	}

	@Override
	public final void onAnimationCancel(Animator animation) {

	}
}
