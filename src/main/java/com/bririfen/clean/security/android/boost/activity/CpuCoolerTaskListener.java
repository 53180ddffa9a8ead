/*
 * Temperature reader callback that stores the reading in the CPU cooler activity's temperature
 * field first, so showTemperature then sees the new value.
 */
package com.bririfen.clean.security.android.boost.activity;

import com.bririfen.clean.security.android.boost.dialog.TemperatureReader;

final class CpuCoolerTaskListener implements TemperatureReader.TemperatureCallback {

	final CpuCoolerActivity activity;

	CpuCoolerTaskListener(CpuCoolerActivity cpucooleractivity) {
		this.activity = cpucooleractivity;
	}

	@Override
	public final void onResult(TemperatureReader.TemperatureResult temperatureresult) {
		activity.temperature = temperatureresult.temperature;
		activity.showTemperature();
	}
}
