package com.bririfen.clean.security.android.boost.activity;

final class CpuCoolerTemperatureUpdater implements com.e.a.ab.b_2 {

	final CpuCoolerActivity activity;

	CpuCoolerTemperatureUpdater(CpuCoolerActivity cpucooleractivity) {
		this.activity = cpucooleractivity;
	}

	@Override
	public final void a(com.e.a.ab animator) {
		int i = ((Integer) animator.h()).intValue();
		// The value is cast to Integer and formatted, then the activity's unit symbol is appended.
		activity.temperatureText.setText(CpuCoolerActivity.formatTemperature(activity, i) + activity.unitSymbol);
	}
}
