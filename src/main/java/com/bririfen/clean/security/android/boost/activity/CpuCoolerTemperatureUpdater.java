/*
 * Update listener that writes each animated integer temperature to the CPU cooler's text view,
 * passed through toDisplayTemperature and followed by the activity's unit symbol.
 */
package com.bririfen.clean.security.android.boost.activity;

import com.nineoldandroids.animation.ValueAnimator;

final class CpuCoolerTemperatureUpdater implements ValueAnimator.AnimatorUpdateListener {

	final CpuCoolerActivity activity;

	CpuCoolerTemperatureUpdater(CpuCoolerActivity cpucooleractivity) {
		this.activity = cpucooleractivity;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animator) {
		int i = ((Integer) animator.getAnimatedValue()).intValue();
		activity.temperatureText.setText(activity.toDisplayTemperature(i) + activity.unitSymbol);
	}
}
