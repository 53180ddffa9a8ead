package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

import com.bririfen.clean.security.android.boost.appsmanager.AppsHelper;
import com.bririfen.clean.security.android.boost.dialog.EventTracker;
import com.bririfen.clean.security.android.boost.view.ConfirmDialog;

/**
 * Dialog button handler for the uninstall action. When its action code is 1, it starts
 * AppsHelper.uninstallApp for the package, dismisses the ConfirmDialog and logs an
 * "appsmanager"/"uninstall" event.
 */
final class AppsManagerUninstallListener
        implements android.view.View.OnClickListener {
    final AppsManagerActivity activity;
    final int action;
    final ConfirmDialog actionDialog;
    final String packageName;

    AppsManagerUninstallListener(AppsManagerActivity activity, int action, String packageName, ConfirmDialog actionDialog) {
        this.activity = activity;
        this.action = action;
        this.packageName = packageName;
        this.actionDialog = actionDialog;
    }

    @Override
    public final void onClick(View view) {
        // Any action value other than 1 makes the click do nothing at all, and the dialog stays
        // open.
        if (action == 1) {
            AppsHelper.uninstallApp(activity, packageName);
            actionDialog.dismiss();
            EventTracker.trackEvent(activity, "appsmanager", "uninstall");
        }
    }
}
