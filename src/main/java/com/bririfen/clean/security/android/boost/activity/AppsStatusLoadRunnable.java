package com.bririfen.clean.security.android.boost.activity;

/**
 * Runnable that starts a new LoadAppsTask on the given task's outer activity, passing an empty
 * Void array, instead of rerunning the given task.
 */
final class AppsStatusLoadRunnable
        implements Runnable {
    final AppsStatusManagerActivity.LoadAppsTask task;

    AppsStatusLoadRunnable(AppsStatusManagerActivity.LoadAppsTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.activity.new LoadAppsTask().start(new Void[0]);
    }
}
