/*
 * Click handler on the app lock settings screen that opens LockPatternActivity with the
 * create-pattern action, so the user draws a new pattern.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.content.Intent;
import android.view.View;

final class AppLockChangePatternClickListener implements
		android.view.View.OnClickListener {

	final AppLockSettingsActivity activity;

	AppLockChangePatternClickListener(
			AppLockSettingsActivity applocksettingsactivity) {
		this.activity = applocksettingsactivity;
	}

	@Override
	public final void onClick(View view) {
		// The data URI is null, so only the action and the explicit class route this intent.
		Intent settingIntent = new Intent(LockPatternActivity.ACTION_CREATE_PATTERN, null,
				activity, LockPatternActivity.class);
		activity.startActivity(settingIntent);
	}
}
