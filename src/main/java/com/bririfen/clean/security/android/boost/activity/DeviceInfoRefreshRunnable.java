/*
 * Runnable that tells the device info adapter its data changed, so the list redraws whenever this
 * runs.
 */
package com.bririfen.clean.security.android.boost.activity;

final class DeviceInfoRefreshRunnable implements Runnable {

	final DeviceInfoActivity activity;

	DeviceInfoRefreshRunnable(DeviceInfoActivity deviceinfoactivity) {
		this.activity = deviceinfoactivity;
	}

	@Override
	public final void run() {
		activity.adapter.notifyDataSetChanged();
	}
}
