package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

/**
 * Click handler that moves the status screen one mode forward by calling setMode with the current
 * mode plus one.
 */
final class AppsStatusNextPageListener
        implements android.view.View.OnClickListener {
    final AppsStatusManagerActivity activity;

    AppsStatusNextPageListener(AppsStatusManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // mode is read at click time, so from mode 1 a click calls setMode(2).
        activity.setMode(activity.mode + 1);
    }
}
