package com.bririfen.clean.security.android.boost.activity;

/**
 * Runnable whose run() only calls setBackupViewState(false) on the AppsManagerActivity it was
 * built with, and holds no other state.
 */
final class AppsManagerDelayedRefreshRunnable
        implements Runnable {
    final AppsManagerActivity activity;

    AppsManagerDelayedRefreshRunnable(AppsManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.setBackupViewState(false);
    }
}
