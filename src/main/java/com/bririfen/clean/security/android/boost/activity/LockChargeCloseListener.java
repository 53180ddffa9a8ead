/*
 * Close button handler that finishes LockChargeNotifyActivity without enabling anything or posting
 * LockScreenGuideEvent.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

final class LockChargeCloseListener implements View.OnClickListener {
	final LockChargeNotifyActivity activity;

	LockChargeCloseListener(LockChargeNotifyActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
