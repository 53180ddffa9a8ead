/*
 * Delete button handler that passes selectedFiles, the same field that LargeFilesRefreshRunnable
 * clears, to LargeFilesActivity.showDeleteFilesFragment.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

final class LargeFilesDeleteAllListener implements View.OnClickListener {
	final LargeFilesActivity activity;

	LargeFilesDeleteAllListener(LargeFilesActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onClick(View v) {
        LargeFilesActivity.showDeleteFilesFragment(activity, activity, activity.selectedFiles);
    }
}
