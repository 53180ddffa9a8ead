package com.bririfen.clean.security.android.boost.activity;

final class CpuCoolerAnimatorListener implements com.e.a.a_2.a_3 {

	final CpuCoolerActivity activity;
	final boolean forward;

	CpuCoolerAnimatorListener(CpuCoolerActivity cpucooleractivity, boolean flag) {
		this.activity = cpucooleractivity;
		this.forward = flag;
	}

	@Override
	public final void a(com.e.a.a_2 animator) {

	}

	@Override
	public final void b(com.e.a.a_2 animator) {
		// When forward, the temperature animates from 3 below the current value to randomStep
		// below it. Otherwise cooling finishes.
		if (forward) {
			CpuCoolerActivity.animateTemperature(activity, activity.temperature - 3, activity.temperature - activity.randomStep);
		} else {
			CpuCoolerActivity.onCoolingFinished(activity);
		}
	}

	@Override
	public final void a() {

	}
}
