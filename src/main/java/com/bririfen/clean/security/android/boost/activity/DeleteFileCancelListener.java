/*
 * Cancel handler for the single-file delete dialog: it only dismisses activity.deleteDialog and
 * starts no delete.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

final class DeleteFileCancelListener implements View.OnClickListener {
	final LargeFilesActivity activity;

	DeleteFileCancelListener(LargeFilesActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onClick(View v) {
        activity.deleteDialog.dismiss();
    }
}
