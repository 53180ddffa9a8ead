/*
 * Handles a dialog click by simply dismissing that dialog; the update prompt uses it as its
 * negative listener.
 */
package com.bririfen.clean.security.android.boost.dialog;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener
{
    final AppDialogManager owner;

    DismissListener(AppDialogManager owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id)
    {
        dialog.dismiss();
    }
}
