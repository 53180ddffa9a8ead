/*
 * Confirm handler for the multi-select delete dialog: it starts DeleteFilesTask on the given list,
 * then dismisses the dialog.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

import java.util.List;

final class DeleteSelectedConfirmListener implements View.OnClickListener {
	final LargeFilesActivity activity;
    final List files;

	DeleteSelectedConfirmListener(LargeFilesActivity activity, List files) {
		this.activity = activity;
		this.files = files;
	}

    @Override
    public final void onClick(View v) {
        // The task starts before the dismiss, which is the reverse of the order in the single-file
        // confirm handler.
        activity.new DeleteFilesTask(files).execute(new Void[0]);
        activity.deleteSelectDialog.dismiss();
    }
}
