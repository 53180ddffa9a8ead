package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

/**
 * Retry click handler. It calls bottomSheet.a with null on the activity first and then resets the
 * backup view with setBackupViewState(false).
 */
final class AppsManagerRetryClickListener
        implements android.view.View.OnClickListener {
    final AppsManagerActivity activity;

    AppsManagerRetryClickListener(AppsManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.bottomSheet.a(null);
        activity.setBackupViewState(false);
    }
}
