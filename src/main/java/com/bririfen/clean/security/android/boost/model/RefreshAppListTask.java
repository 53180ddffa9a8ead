/*
 * Runnable for a forced sync, which rescans every installed package while keeping the stored
 * per-app flags.
 */
package com.bririfen.clean.security.android.boost.model;

public final class RefreshAppListTask implements Runnable
{
    final AppListManager owner;

    public RefreshAppListTask(AppListManager appListManager)
    {
        this.owner = appListManager;
    }

    @Override
    public final void run()
    {
        owner.syncAppList(true);
    }
}
