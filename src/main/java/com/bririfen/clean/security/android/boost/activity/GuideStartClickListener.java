/*
 * Start button handler for GuideActivity: nothing proceeds until termsChecked is true. Otherwise a
 * toast is shown and a "start_no" event is tracked.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.dialog.EventTracker;

final class GuideStartClickListener implements View.OnClickListener {
	final GuideActivity activity;

	GuideStartClickListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onClick(View v) {
        if (!activity.termsChecked) {
            EventTracker.trackEvent(activity, "startpage", "start_no");
            Toast.makeText(activity, activity.getString(R.string.guide_btn_disable_toast), Toast.LENGTH_SHORT)
                .show();
            return;
        }
        
        EventTracker.trackEvent(activity, "startpage", "start_yes");
        // The first-launch timestamp and flag are saved with commit, which writes synchronously,
        // so both are stored before openMainActivity runs.
        SharedPreferences.Editor editor = activity.preferences.edit();
        editor.putLong("SP_FIRST_LAUNCHER_TIME", System.currentTimeMillis());
        editor.putBoolean("SP_FIRST_TIME_INSTALL_LAUNCHER", true);
        editor.commit();
        activity.openMainActivity();
    }
}
