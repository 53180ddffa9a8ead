/*
 * Cancel handler for the multi-select delete dialog; it only dismisses activity.deleteSelectDialog
 * and starts no delete.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

final class DeleteSelectedCancelListener implements View.OnClickListener {
	final LargeFilesActivity activity;

	DeleteSelectedCancelListener(LargeFilesActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onClick(View v) {
        activity.deleteSelectDialog.dismiss();
    }
}
