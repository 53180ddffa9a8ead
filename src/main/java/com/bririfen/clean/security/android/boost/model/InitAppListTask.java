/*
 * Runnable for a non-forced sync, which rebuilds the table only when it is empty or unreadable.
 */
package com.bririfen.clean.security.android.boost.model;

public final class InitAppListTask implements Runnable
{
    final AppListManager owner;

    public InitAppListTask(AppListManager appListManager)
    {
        this.owner = appListManager;
    }

    @Override
    public final void run()
    {
        owner.syncAppList(false);
    }
}
