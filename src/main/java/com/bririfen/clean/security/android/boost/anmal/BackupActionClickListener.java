/*
 * On click, forwards the stored path and the two extra strings to the dialog helper's owner
 * through handleBackupAction, then calls the dismiss callback. All five values are fixed at
 * construction.
 */
package com.bririfen.clean.security.android.boost.anmal;

import android.view.View;

import com.bririfen.clean.security.android.boost.traff.DismissCallback;

final class BackupActionClickListener implements android.view.View.OnClickListener {

    final DismissCallback callback;
    final String extra1;
    final String extra2;
    final BearBH.BackupDialogHelper dialog;
    final String path;

    BackupActionClickListener(BearBH.BackupDialogHelper dialog, String path,
                              String extra1, String extra2, DismissCallback callback) {
        this.dialog = dialog;
        this.path = path;
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        dialog.owner.handleBackupAction(path, extra1, extra2);
        // Dismissal runs only after handleBackupAction returns, so the dialog stays up while the
        // owner handles the action on the UI thread.
        callback.dismiss();
    }

}
