package com.bririfen.clean.security.android.boost.activity;

/**
 * Runnable whose run() resets the backup view by calling setBackupViewState(false) on the
 * AppsManagerActivity given to its constructor.
 */
final class AppsManagerRefreshRunnable
        implements Runnable {
    final AppsManagerActivity activity;

    AppsManagerRefreshRunnable(AppsManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.setBackupViewState(false);
    }
}
