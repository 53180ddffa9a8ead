/*
 * On click, wraps the stored path in a File and passes it, with the dialog helper's owner, to
 * AppsHelper.delete, then calls the dismiss callback.
 */
package com.bririfen.clean.security.android.boost.anmal;

import android.view.View;

import com.bririfen.clean.security.android.boost.appsmanager.AppsHelper;
import com.bririfen.clean.security.android.boost.traff.DismissCallback;

import java.io.File;

/**
 * On click, passes the file at path to AppsHelper.handleFile with the dialog's owner, then
 * dismisses.
 */
final class BackupFileDeleteListener implements android.view.View.OnClickListener {

    final DismissCallback callback;
    final BearBH.BackupDialogHelper dialog;
    final String path;

    BackupFileDeleteListener(BearBH.BackupDialogHelper dialog, String path, DismissCallback callback) {
        this.dialog = dialog;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // The path is captured at construction, and no existence check is made here before
        // AppsHelper.delete is called.
        File file = new File(path);
        AppsHelper.delete(dialog.owner, file);
        callback.dismiss();
    }

}
