package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

final class LargeFilesCancelClickListener implements View.OnClickListener {
	final LargeFilesActivity activity;

	LargeFilesCancelClickListener(LargeFilesActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onClick(View v) {
        activity.deleteSelectDialog.dismiss();
    }
}
