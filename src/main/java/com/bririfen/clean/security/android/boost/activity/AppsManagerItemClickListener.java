package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

/**
 * Click handler bound to one app row of AppsCursorAdapter. The constructor captures that row's
 * values, and onClick passes name, path, size, date, label and flags to the owning activity's
 * onAppChecked.
 */
final class AppsManagerItemClickListener
        implements android.view.View.OnClickListener {
    final AppsManagerActivity.AppsCursorAdapter item;
    final String date;
    final int flags;
    final String label;
    final String name;
    final String path;
    final int position;
    final long size;
    final String version;

    AppsManagerItemClickListener(AppsManagerActivity.AppsCursorAdapter item, int position, String name, String path, String version, long size, String date, String label, int flags) {
        this.item = item;
        this.position = position;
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
        // The values are fixed when the listener is built, so a click reports the row as it was
        // then, not whatever the view shows later.
        item.activity.onAppChecked(name, path, size, date, label, flags);
    }
}
