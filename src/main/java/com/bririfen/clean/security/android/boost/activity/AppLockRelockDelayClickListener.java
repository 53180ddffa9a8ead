package com.bririfen.clean.security.android.boost.activity;

import android.view.View;
import android.widget.TextView;

final class AppLockSettingsClickListener2 implements View.OnClickListener {
	final AppLockSettingsActivity activity;
    final TextView textView;

	AppLockSettingsClickListener2(AppLockSettingsActivity activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

    @Override
    public final void onClick(View v) {
        AppLockSettingsActivity.showRelockDelayDialog(activity, textView);
    }
}
