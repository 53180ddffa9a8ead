/*
 * Switches the large-files screen from its scanning state to the result list for a ScanFilesTask.
 * It stops the search animation, binds the adapter, resets the selection and changes which layouts
 * are visible. All state it touches lives on the task's activity.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.LayoutInflater;
import android.view.View;

import com.bririfen.clean.security.android.boost.R;

final class LargeFilesRefreshRunnable implements Runnable {
	final LargeFilesActivity.ScanFilesTask host;

	LargeFilesRefreshRunnable(LargeFilesActivity.ScanFilesTask host) {
		this.host = host;
	}

	@Override
    public final void run() {
        host.activity.searchAnimator.cancel();
    
        // The adapter is created only on the first run and reused afterwards; notifyDataSetChanged
        // refreshes its rows.
        if (host.activity.adapter == null) {
            host.activity.adapter = host.activity.new LargeFilesAdapter(host.activity);
        }
        host.activity.adapter.notifyDataSetChanged();
        host.activity.fileListView.setAdapter(host.activity.adapter);
    
        View footView = LayoutInflater.from(host.activity).inflate(
            R.layout.large_file_list_footer, null, false);
        host.activity.fileListView.addFooterView(footView);
        
        // emptyLayout takes the list's place when the adapter has no items.
        host.activity.fileListView.setEmptyView(host.activity.emptyLayout);
    
        // The selection is reset before updateSummary and updateDeleteButton, so both read an
        // empty selection and a size of 0.
        host.activity.selectedFiles.clear();
        host.activity.selectedSize = 0;
    
        LargeFilesActivity.updateSummary(host.activity);
    
        LargeFilesActivity.updateDeleteButton(host.activity);
    
        host.activity.scanLayout.setVisibility(View.GONE);
        host.activity.headerLayout.setVisibility(View.VISIBLE);
        host.activity.fileListView.setVisibility(View.VISIBLE);
        host.activity.deleteButton.setVisibility(View.VISIBLE);
    }
}
