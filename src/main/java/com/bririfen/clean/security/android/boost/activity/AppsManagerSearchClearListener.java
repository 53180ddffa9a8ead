/*
 * Clear-search click handler for the apps manager screen. It refreshes the list first, hides the
 * delete button and then empties searchEdit.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

final class AppsManagerSearchClearListener
        implements android.view.View.OnClickListener {
    final AppsManagerActivity activity;

    AppsManagerSearchClearListener(AppsManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.refreshList();
        // GONE, so the button also gives up its layout space.
        activity.searchDeleteButton.setVisibility(View.GONE);
        // The text is emptied after refreshList has already run, so the refresh does not wait for
        // this change.
        activity.searchEdit.setText("");
    }
}
