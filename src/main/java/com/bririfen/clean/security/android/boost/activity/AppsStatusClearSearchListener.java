package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

/**
 * Clear-search click handler that sets the status screen's searchEdit to an empty string. It does
 * nothing else itself.
 */
final class AppsStatusClearSearchListener
        implements android.view.View.OnClickListener {
    final AppsStatusManagerActivity activity;

    AppsStatusClearSearchListener(AppsStatusManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.searchEdit.setText("");
    }
}
