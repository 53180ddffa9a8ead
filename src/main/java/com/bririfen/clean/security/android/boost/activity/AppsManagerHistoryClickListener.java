/*
 * Click handler for the backup history entry. While backingUp is true it only shows the cancel
 * dialog. Otherwise it starts AppsBackupHistoryActivity and then calls bottomSheet.a with null on
 * the activity.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.content.Intent;
import android.view.View;

final class AppsManagerHistoryClickListener
        implements android.view.View.OnClickListener {
    final AppsManagerActivity activity;

    AppsManagerHistoryClickListener(AppsManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.backingUp) {
            activity.showCancelDialog();
        } else {
            activity.startActivity(new Intent(activity, AppsBackupHistoryActivity.class));
            activity.bottomSheet.a(null);
        }
    }
}
