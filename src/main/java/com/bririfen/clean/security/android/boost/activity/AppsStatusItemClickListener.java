package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

/**
 * Row click handler for the lock button. It asks the activity to toggleLock the captured package
 * and name, then has the adapter update holder.lockButton for that package.
 */
final class AppsStatusItemClickListener
        implements android.view.View.OnClickListener {
    final AppsStatusManagerActivity.AppsAdapter item;
    final String name;
    final String packageName;
    final AppsStatusManagerActivity.ViewHolder holder;

    AppsStatusItemClickListener(AppsStatusManagerActivity.AppsAdapter item, String packageName, String name, AppsStatusManagerActivity.ViewHolder holder) {
        this.item = item;
        this.packageName = packageName;
        this.name = name;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        item.activity.toggleLock(packageName, name);
        // The icon is updated after toggleLock, so it shows the state after the change.
        item.updateLockIcon(holder.lockButton, packageName);
    }
}
