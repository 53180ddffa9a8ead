/*
 * Launch-ad listener that runs checkAndCool on the CPU cooler activity once the ad is hidden, so
 * the cooling check waits for the ad.
 */
package com.bririfen.clean.security.android.boost.activity;

import com.bririfen.clean.security.android.boost.dialog.LaunchAdController;

final class CpuCoolerBindListener implements
		LaunchAdController.Listener {

	final CpuCoolerActivity activity;

	CpuCoolerBindListener(CpuCoolerActivity cpucooleractivity) {
		this.activity = cpucooleractivity;
	}

	@Override
	public final void onHidden() {
		activity.checkAndCool();
	}
}
