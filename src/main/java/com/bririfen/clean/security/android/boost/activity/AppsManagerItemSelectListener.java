package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

import com.bririfen.clean.security.android.boost.bean.AppBean;

/**
 * Click handler for one app row. It builds an AppBean from the values captured when the listener
 * was created, calls the static leaveSelectMode on the owning activity, and then toggles that bean
 * in the activity's selectionManager.
 */
final class AppsManagerItemSelectListener
        implements android.view.View.OnClickListener {
    final AppsManagerActivity.AppsCursorAdapter item;
    final String date;
    final int flags;
    final String label;
    final String name;
    final String path;
    final long size;
    final String version;

    AppsManagerItemSelectListener(AppsManagerActivity.AppsCursorAdapter item, String name, String path, String version, long size, String date, String label, int flags) {
        this.item = item;
        this.name = name;
        this.path = path;
        this.version = version;
        this.size = size;
        this.date = date;
        this.label = label;
        this.flags = flags;
    }

    @Override
    public final void onClick(View view) {
        AppBean bean = AppsManagerActivity.createAppBean(name, path, size, date, label, flags);
        // leaveSelectMode runs before toggle. Unlike the long-press path, totalSize is not
        // changed here.
        AppsManagerActivity.leaveSelectMode(item.activity);
        // The bean was built before leaveSelectMode ran, so the toggle uses the captured row
        // values whatever leaveSelectMode changed on the activity.
        item.activity.selectionManager.toggle(bean);
    }
}
