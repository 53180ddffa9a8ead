/*
 * Runs once for each posted notification that the listener decides to take. It builds the record
 * and puts it in the static cache so the content intent can still be fired later. It then replaces
 * the stored row for the same package and id, cancels the original and refreshes. The steps run in
 * this order so the row exists before the list is told to reload.
 */
package com.bririfen.clean.security.android.boost.notification.aggregation;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.service.notification.StatusBarNotification;

/**
 * Takes one posted notification into the cleaner: builds its record, keeps it in the listener's
 * cache, stores it in NotificationProvider (replacing an earlier one of the same package and id),
 * cancels the original and refreshes the summary and the list.
 */
final class NotificationInfoTask implements Runnable {
    private final NotificationMonitorService service;
    private final StatusBarNotification sbn;

    NotificationInfoTask(NotificationMonitorService service, StatusBarNotification sbn) {
        this.service = service;
        this.sbn = sbn;
    }

    @Override
    public void run() {
        InterceptedNotification info = NotificationMonitorService.buildInfo(sbn);
        // A null record means buildInfo rejected the notification, so nothing is stored or
        // cancelled.
        if (info == null) {
            return;
        }
        // The cache is static and may be null, so storing in the table does not depend on it.
        if (NotificationMonitorService.notificationCache != null) {
            NotificationMonitorService.notificationCache.put(NotificationAccessChecker.buildKey(info.packageName, info.id), info);
        }
        ContentResolver resolver = service.getContentResolver();
        String[] args = new String[]{info.packageName, String.valueOf(info.id)};
        // Deleting before the insert keeps at most one row for each package and id, so an update
        // to a notification replaces its row.
        resolver.delete(NotificationProvider.CONTENT_URI, "pkg=? AND nid=?", args);
        ContentValues values = new ContentValues();
        values.put("key", info.key);
        values.put("tag", info.tag);
        values.put("nid", info.id);
        values.put("title", info.title);
        values.put("des", info.text);
        values.put("pkg", info.packageName);
        // The time column takes the original post time, which load later reads into time and
        // removeNotification matches on.
        values.put("time", info.postTime);
        values.put("time_value", info.timeText);
        resolver.insert(NotificationProvider.CONTENT_URI, values);
        // The cancel comes after the insert, so the content is already stored when the original
        // leaves the shade.
        NotificationMonitorService.cancelNotificationCompat(service, info.packageName, info.tag, info.id, info.key);
        NotificationAccessChecker.refresh(service);
    }
}
