/*
 * Install-button handler for the update prompt. It records UPDATE_DIALOG_IS_UPDATED in prefs,
 * installs the downloaded APK through the owner's activity, then dismisses the dialog.
 */
package com.bririfen.clean.security.android.boost.dialog;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.io.File;

final class UpdateDialogClickListener implements DialogInterface.OnClickListener
{
	final AppDialogManager owner;
	final SharedPreferences prefs;
	final File apkFile;

	UpdateDialogClickListener(AppDialogManager owner, SharedPreferences prefs, File apkFile)
	{
		this.owner = owner;
		this.prefs = prefs;
		this.apkFile = apkFile;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id)
	{
		// The flag is written only when it is not already true, and commit saves it before
		// installation starts.
		if (!prefs.getBoolean("UPDATE_DIALOG_IS_UPDATED", false))
			prefs.edit().putBoolean("UPDATE_DIALOG_IS_UPDATED", true).commit();
		AppUtils.installApk(owner.activity, apkFile);
		dialog.dismiss();
	}
}
