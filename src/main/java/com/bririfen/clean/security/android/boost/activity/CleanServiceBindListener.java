/*
 * Launch-ad listener that binds the clean activity to CleanerService once the ad is hidden. The
 * activity's serviceConnection therefore runs only after the ad has gone.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.content.Context;
import android.content.Intent;

import com.bririfen.clean.security.android.boost.dialog.LaunchAdController;
import com.bririfen.clean.security.android.boost.service.CleanerService;

final class CleanServiceBindListener implements
		LaunchAdController.Listener {

	final CleanActivity activity;

	CleanServiceBindListener(CleanActivity cleanactivity) {
		this.activity = cleanactivity;
	}

	@Override
	public final void onHidden() {
		// BIND_AUTO_CREATE creates the service if it is not already running.
		activity.bindService(new Intent(activity, CleanerService.class),
				activity.serviceConnection, Context.BIND_AUTO_CREATE);
	}
}
