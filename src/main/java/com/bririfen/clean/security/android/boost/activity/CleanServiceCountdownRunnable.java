/*
 * Timeout runnable. It sends message 2 to the clean activity's handler, then counts down the
 * service's task latch once for each item not yet processed.
 */
package com.bririfen.clean.security.android.boost.activity;

import com.bririfen.clean.security.android.boost.service.CleanerService;

final class CleanServiceCountdownRunnable implements Runnable {

	final CleanActivity activity;

	CleanServiceCountdownRunnable(CleanActivity cleanactivity) {
		this.activity = cleanactivity;
	}

	@Override
	public final void run() {
		activity.handler.sendEmptyMessage(2);
		CleanerService cleanerservice = activity.cleanerService;
		// release the latch for every task that has not finished yet
		int i = activity.itemCount - activity.itemIndex;
		synchronized (cleanerservice.taskLatch) {
			for (int j = 0; j < i; j++)
				cleanerservice.taskLatch.countDown();
		}
	}
}
