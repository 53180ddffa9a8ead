package com.bririfen.clean.security.android.boost.activity;

final class CpuCoolerAnimatorEndListener implements com.e.a.a_2.a_3 {

	final CpuCoolerActivity activity;

	CpuCoolerAnimatorEndListener(CpuCoolerActivity cpucooleractivity) {
		this.activity = cpucooleractivity;
	}

	@Override
	public final void a(com.e.a.a_2 animator) {

	}

	@Override
	public final void b(com.e.a.a_2 animator) {
		// Shows the cool result. The other callbacks do nothing.
		CpuCoolerActivity.showCoolResult(activity);
	}

	@Override
	public final void a() {

	}
}
