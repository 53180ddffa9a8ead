/*
 * Opens one intercepted notification from the clean list and removes its row:
 * NotificationAccessChecker opens it by package, tag, id and time, the item leaves the adapter,
 * the activity's count drops by one, the list refreshes and an "open_intercepted_notification"
 * event is reported. When the count reaches zero the activity finishes.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

import com.bririfen.clean.security.android.boost.notification.aggregation.InterceptedNotification;
import com.bririfen.clean.security.android.boost.notification.aggregation.NotificationAccessChecker;
import com.bririfen.clean.security.android.boost.dialog.EventReporter;

final class NotificationsCleanItemClickListener implements View.OnClickListener {
    private final NotificationsCleanActivity.NotificationAdapter adapter;
    private final InterceptedNotification item;
    private final int position;

    NotificationsCleanItemClickListener(NotificationsCleanActivity.NotificationAdapter notificationAdapter, int position, InterceptedNotification interceptedNotification) {
        this.adapter = notificationAdapter;
        this.position = position;
        this.item = interceptedNotification;
    }

    @Override
    public final void onClick(View view) {
        // The position is captured when the listener is made, so the check skips the click if the
        // list has since shrunk: position 3 with 3 items left fails, since 3 > 2. Clicks during a
        // reload are ignored too.
        if (!adapter.activity.isReloading && position <= adapter.items.size() - 1) {
            NotificationAccessChecker.openNotification(adapter.activity, item.packageName, item.tag, item.id, item.time, true);
            adapter.items.remove(position);
            adapter.activity.notificationCount = adapter.activity.notificationCount - 1;
            adapter.notifyDataSetChanged();
            EventReporter.reportNotificationAggregation(adapter.activity, "open_intercepted_notification", item.packageName);
            // The finish is decided by notificationCount, kept apart from items.size(), so the two
            // must stay in step for the screen to close after the last notification.
            if (adapter.activity.notificationCount == 0) {
                adapter.activity.finish();
            }
        }
    }
}
