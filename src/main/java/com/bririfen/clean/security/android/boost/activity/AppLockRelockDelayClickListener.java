/*
 * Click handler that opens the relock delay dialog of the app-lock settings activity for the
 * activity and text view it was built with.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.View;
import android.widget.TextView;

final class AppLockRelockDelayClickListener implements View.OnClickListener {
	final AppLockSettingsActivity activity;
    final TextView textView;

	AppLockRelockDelayClickListener(AppLockSettingsActivity activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

    @Override
    public final void onClick(View v) {
        // Delegates to the activity's static helper, passing both references captured at
        // construction.
        AppLockSettingsActivity.showRelockDelayDialog(activity, textView);
    }
}
