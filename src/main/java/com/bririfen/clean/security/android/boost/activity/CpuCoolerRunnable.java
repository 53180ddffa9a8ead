/*
 * Runnable that calls startCoolingAnimation on the CPU cooler activity, so the start can be
 * deferred to whoever runs it.
 */
package com.bririfen.clean.security.android.boost.activity;

final class CpuCoolerRunnable implements Runnable {

	final CpuCoolerActivity activity;

	CpuCoolerRunnable(CpuCoolerActivity cpucooleractivity) {
		this.activity = cpucooleractivity;
	}

	@Override
	public final void run() {
		activity.startCoolingAnimation();
	}
}
