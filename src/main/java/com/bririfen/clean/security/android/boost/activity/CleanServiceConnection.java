/*
 * Service connection for the clean activity. Once CleanerService is bound, it stores the service,
 * makes the activity its callback and takes one of four paths, each reported with its own code. A
 * completed, unexpired clean goes straight to the finished screen. A saved or intent-supplied junk
 * size replays the scan animation. An idle service starts a fresh scan, and a scan that is already
 * running is rejoined. On disconnect, the callback is cleared before the reference is dropped.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;

import com.bririfen.clean.security.android.boost.dialog.AppUtils;
import com.bririfen.clean.security.android.boost.dialog.EventReporter;
import com.bririfen.clean.security.android.boost.service.CleanerService;

final class CleanServiceConnection implements ServiceConnection {

	final CleanActivity activity;

	CleanServiceConnection(CleanActivity cleanactivity) {
		this.activity = cleanactivity;
	}

	@Override
	public final void onServiceConnected(ComponentName componentname,
			IBinder ibinder) {
		// The cast assumes the binder is CleanerService's own binder class.
		activity.cleanerService = ((CleanerService.CleanerServiceBinder) ibinder).getService();
		activity.cleanerService.callback = activity;
		if (activity.getSharedPreferences("aos", Context.MODE_PRIVATE).getBoolean("is_clean_complete", false)
				&& !AppUtils.isCleanExpired(activity)) {
			activity.stopRadarScan();
			activity.scanningLayout.setVisibility(View.GONE);
			CleanActivity.finishClean(activity);
			EventReporter.reportJunkClean(activity, "3");
			return;
		}
		// && binds tighter than ||, so a junk size handed in by the intent shows the scan result
		// even without a saved scan.
		if (activity.getSharedPreferences("aos", Context.MODE_PRIVATE).getBoolean("is_scan_complete", false)
				&& AppUtils.getJunkSize(activity) > 0L
				|| activity.intentJunkSize > 0L) {
			CleanActivity.startScanAnimation(activity);
			EventReporter.reportJunkClean(activity, "2");
			return;
		}
		if (!activity.cleanerService.isScanning()) {
			CleanActivity.startInitialProgress(activity);
			activity.cleanerService.startScan();
			CleanActivity.setStage(activity, 0);
			EventReporter.reportJunkClean(activity, "1");
			return;
		}
		// This point is reached only when the service is already scanning; any junk size found so
		// far is shown at once.
		if (activity.scanView != null)
			activity.scanView.startScan();

		if (activity.cleanerService.isScanning()) {
			if (activity.cleanerService.junkSize > 0L)
				CleanActivity.displayJunkSize(activity, activity.cleanerService.junkSize);
		}
		EventReporter.reportJunkClean(activity, "0");
	}

	@Override
	public final void onServiceDisconnected(ComponentName componentname) {
		activity.cleanerService.callback = null;
		activity.cleanerService = null;
	}
}
