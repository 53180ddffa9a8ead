/*
 * Click listener that keeps a NotificationAdapter reference but ignores every click.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

final class NotificationsCleanGroupClickListener implements View.OnClickListener {
    private final NotificationsCleanActivity.NotificationAdapter adapter;

    NotificationsCleanGroupClickListener(NotificationsCleanActivity.NotificationAdapter notificationAdapter) {
        this.adapter = notificationAdapter;
    }

    @Override
    public final void onClick(View view) {
    }
}
