/*
 * Long-press handler for one app row that adds the row's app to the activity's selection and keeps
 * the activity's totalSize byte count in step with it. It builds an AppBean from the captured
 * values and works on the activity's selectionManager, selectMode and totalSize fields, then
 * refreshes the row's checkbox.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

import com.bririfen.clean.security.android.boost.bean.AppBean;

final class AppsManagerItemLongClickListener
        implements android.view.View.OnLongClickListener {
    final AppsManagerActivity.AppsCursorAdapter item;
    final String date;
    final int flags;
    final String label;
    final String name;
    final String path;
    final long size;
    final String version;

    AppsManagerItemLongClickListener(AppsManagerActivity.AppsCursorAdapter item, String name, String path, String version, long size, String date, String label, int flags) {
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
    public final boolean onLongClick(View view) {
        AppsManagerActivity activity = item.activity;
        AppBean bean = AppsManagerActivity.createAppBean(name, path, size, date, label, flags);
        // When the manager is null or the package is already selected, nothing changes, but the
        // long press is still consumed.
        if (activity.selectionManager != null && !activity.selectionManager.isSelected(bean.packageName)) {
            // A long press starts a fresh selection
            if (!activity.selectMode) {
                // Entering select mode zeroes the running total and calls clearSelection before
                // this item is toggled, so totalSize counts only items picked since the long
                // press.
                activity.totalSize = 0;
                activity.clearSelection();
                activity.selectMode = true;
            }

            // The sign follows toggle's result. With totalSize at 10,000,000 and a 4,000,000-byte
            // app, true gives 14,000,000 and false gives 6,000,000.
            if (!activity.selectionManager.toggle(bean)) {
                activity.totalSize -= size;
            } else {
                activity.totalSize = activity.totalSize + size;
            }

            activity.updateItemCheckbox(view, label);
        }

        return true;
    }
}
