/*
 * Implements the bottom-sheet library's callback a() for AppsManagerActivity. While a backup is
 * running it shows the cancel dialog. Otherwise it resets the backup view with
 * setBackupViewState(false).
 */
package com.bririfen.clean.security.android.boost.activity;

import com.flipboard.bottomsheet.OnSheetDismissedListener;

final class AppsManagerBottomSheetListener
        implements OnSheetDismissedListener {
    final AppsManagerActivity activity;

    AppsManagerBottomSheetListener(AppsManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        if (activity.backingUp) {
            activity.showCancelDialog();
        } else {
            activity.setBackupViewState(false);
        }
    }
}
