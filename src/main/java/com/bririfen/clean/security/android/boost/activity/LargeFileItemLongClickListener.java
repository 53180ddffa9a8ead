/*
 * Long-press handler for one row of the large-files list that opens that row's file through
 * LargeFilesActivity.showSingleFileFragment.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

final class LargeFileItemLongClickListener implements View.OnLongClickListener {
	final LargeFilesActivity.LargeFilesAdapter adapter;
    final LargeFilesActivity.LargeFileItem file;

	LargeFileItemLongClickListener(LargeFilesActivity.LargeFilesAdapter adapter, LargeFilesActivity.LargeFileItem file) {
		this.adapter = adapter;
		this.file = file;
	}

    @Override
    public final boolean onLongClick(View view) {
        LargeFilesActivity.showSingleFileFragment(adapter.activity, adapter.activity, file);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
