/*
 * Confirm button handler for LockChargeNotifyActivity: the charge lock is enabled and the
 * analytics event tracked only when the checkbox is checked.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

import com.bririfen.clean.security.android.boost.dialog.AnalyticsTracker;
import com.bririfen.clean.security.android.boost.event.LockScreenGuideEvent;
import com.fw.basemodules.utils.SystemUtils;
import de.greenrobot.event.EventBus;

final class LockChargeConfirmListener implements View.OnClickListener {
	final LockChargeNotifyActivity activity;

	LockChargeConfirmListener(LockChargeNotifyActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onClick(View v) {
        if (activity.checked) {
            SystemUtils.setChargeLockEnabled(activity, true);
            AnalyticsTracker.getInstance(activity)
                .trackEvent("lockscreen_guide", "notification", "open");
        }
        // The LockScreenGuideEvent is posted whether or not the box was checked, and only then
        // does the activity finish.
        EventBus.getDefault().post(new LockScreenGuideEvent());
        activity.finish();
    }
}
