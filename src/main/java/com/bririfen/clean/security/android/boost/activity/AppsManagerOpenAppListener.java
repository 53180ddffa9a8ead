package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

import com.bririfen.clean.security.android.boost.appsmanager.AppsHelper;
import com.bririfen.clean.security.android.boost.dialog.EventTracker;
import com.bririfen.clean.security.android.boost.view.ConfirmDialog;

/**
 * Dialog button handler for the open action. It opens the package with AppsHelper.openApp,
 * dismisses the ConfirmDialog it was given, and logs an "appsmanager"/"open" event through
 * EventTracker.
 */
final class AppsManagerOpenAppListener
        implements android.view.View.OnClickListener {
    final AppsManagerActivity activity;
    final ConfirmDialog actionDialog;
    final String packageName;

    AppsManagerOpenAppListener(AppsManagerActivity activity, String packageName, ConfirmDialog actionDialog) {
        this.activity = activity;
        this.packageName = packageName;
        this.actionDialog = actionDialog;
    }

    @Override
    public final void onClick(View view) {
        AppsHelper.openApp(activity, packageName);
        // The dialog is dismissed only after openApp returns, and the event is logged last.
        actionDialog.dismiss();
        EventTracker.trackEvent(activity, "appsmanager", "open");
    }
}
