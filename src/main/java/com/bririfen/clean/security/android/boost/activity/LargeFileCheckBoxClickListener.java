/*
 * Toggles one large file in the activity's selection when its check box is tapped, then refreshes
 * the delete button and redraws the list.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

final class LargeFileCheckBoxClickListener implements View.OnClickListener {
	final LargeFilesActivity.LargeFilesAdapter adapter;
    final LargeFilesActivity.LargeFileItem file;

	LargeFileCheckBoxClickListener(LargeFilesActivity.LargeFilesAdapter adapter, LargeFilesActivity.LargeFileItem file) {
		this.adapter = adapter;
		this.file = file;
	}

    @Override
    public final void onClick(View v) {
        // Each add or remove is paired with its size change, so selectedSize stays the sum of the
        // selected file sizes; tapping a 5 MB file twice leaves the total unchanged.
        if (adapter.activity.selectedFiles.contains(file)) {
            adapter.activity.selectedFiles.remove(file);
            adapter.activity.selectedSize -= file.size;
        } else {
            adapter.activity.selectedFiles.add(file);
            adapter.activity.selectedSize += file.size;
        }
        LargeFilesActivity.updateDeleteButton(adapter.activity);
        adapter.notifyDataSetChanged();
    }
}
