/*
 * Runnable that only calls GuideActivity.openMainActivity, so that step can be posted to a handler
 * or queue.
 */
package com.bririfen.clean.security.android.boost.activity;

final class GuideNextRunnable implements Runnable {
	final GuideActivity activity;

	GuideNextRunnable(GuideActivity activity) {
		this.activity = activity;
	}

    @Override
	public final void run() {
        activity.openMainActivity();
    }
}
