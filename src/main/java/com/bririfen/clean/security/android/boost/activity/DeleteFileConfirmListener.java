/*
 * Confirm handler for the single-file delete dialog: it dismisses the dialog, then runs the
 * activity's DeleteFilesTask on a list that holds only the chosen file.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

final class DeleteFileConfirmListener implements View.OnClickListener {
	final LargeFilesActivity activity;
    final LargeFilesActivity.LargeFileItem file;
    final Context context;

	DeleteFileConfirmListener(LargeFilesActivity activity, LargeFilesActivity.LargeFileItem file, 
	        Context context) {
		this.activity = activity;
		this.file = file;
		this.context = context;
	}

    @Override
    public final void onClick(View v) {
        activity.deleteDialog.dismiss();
        // DeleteFilesTask takes a list, so the single file is wrapped in a new ArrayList made just
        // for this call.
        List<LargeFilesActivity.LargeFileItem> selectedFiles = new ArrayList<LargeFilesActivity.LargeFileItem>();
        selectedFiles.add(file);
        // activity.new binds the inner task to this activity; execute is called with an empty
        // argument array.
        activity.new DeleteFilesTask(selectedFiles).execute(new Void[0]);
    }
}
