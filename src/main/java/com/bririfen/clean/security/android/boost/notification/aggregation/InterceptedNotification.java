/*
 * A plain mutable record with public fields and no behaviour. Each source fills only what it has:
 * a row read back from the table has time set but no postTime, contentIntent or
 * statusBarNotification.
 */
package com.bririfen.clean.security.android.boost.notification.aggregation;

import android.app.PendingIntent;
import android.service.notification.StatusBarNotification;

/**
 * One intercepted notification: built by NotificationMonitorService.buildInfo from a posted
 * notification, or read back from NotificationProvider by NotificationLoader (row columns key, tag,
 * nid, title, des, pkg, time, time_value). The cleaner list also uses it for its guide and ad rows,
 * told apart by key.
 */
public class InterceptedNotification {
    public String key;
    public String tag;
    /**
     * The original notification's id, kept in the nid column; with packageName it forms the cache
     * key.
     */
    public int id;
    public String packageName;
    public String title;
    public String text;
    /** Post time of the original notification, as buildInfo reads it. */
    public long postTime;
    /** Post time as stored in the time column; the list shows and removes rows by it. */
    public long time;
    /** Post time as "HH:mm". */
    public String timeText;
    /** Held in NotificationMonitorService.notificationCache only; the table does not keep it. */
    public PendingIntent contentIntent;
    public StatusBarNotification statusBarNotification;
}
