/*
 * Click handler that closes the device info screen by finishing its activity, whichever view was
 * clicked.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

final class DeviceInfoCloseClickListener implements
		android.view.View.OnClickListener {

	final DeviceInfoActivity activity;

	DeviceInfoCloseClickListener(DeviceInfoActivity deviceinfoactivity) {
		this.activity = deviceinfoactivity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
