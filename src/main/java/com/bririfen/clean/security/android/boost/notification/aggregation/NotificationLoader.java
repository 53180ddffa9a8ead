/*
 * Reads and deletes rows of NotificationProvider for the cleaner. load maps every row into an
 * InterceptedNotification, newest first. stopLoading clears the whole table and handleOngoing
 * deletes by package and id. Neither deleting method redraws the summary or posts an event, so
 * their callers must refresh.
 */
package com.bririfen.clean.security.android.boost.notification.aggregation;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and removes the intercepted notifications stored in NotificationProvider for the cleaner.
 */
public final class NotificationLoader {

    /** Every stored notification, newest first. */
    public static List<InterceptedNotification> load(Context context) {
        List<InterceptedNotification> notifications = new ArrayList<InterceptedNotification>();
        // A null projection returns every column, which the getColumnIndexOrThrow calls below
        // depend on.
        Cursor cursor = context.getContentResolver().query(NotificationProvider.CONTENT_URI, null, null, null, "time DESC");
        if (cursor == null) {
            // A null cursor yields an empty list rather than null.
            return notifications;
        }
        try {
            while (cursor.moveToNext()) {
                InterceptedNotification notification = new InterceptedNotification();
                // A missing column throws IllegalArgumentException out of load, and the finally
                // block still closes the cursor.
                notification.key = cursor.getString(cursor.getColumnIndexOrThrow("key"));
                notification.tag = cursor.getString(cursor.getColumnIndexOrThrow("tag"));
                notification.id = cursor.getInt(cursor.getColumnIndexOrThrow("nid"));
                notification.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                notification.text = cursor.getString(cursor.getColumnIndexOrThrow("des"));
                notification.packageName = cursor.getString(cursor.getColumnIndexOrThrow("pkg"));
                // Only time is filled, not postTime or contentIntent, so opening a loaded row
                // relies on the listener's cache.
                notification.time = cursor.getLong(cursor.getColumnIndexOrThrow("time"));
                notification.timeText = cursor.getString(cursor.getColumnIndexOrThrow("time_value"));
                notifications.add(notification);
            }
        } finally {
            cursor.close();
        }
        return notifications;
    }

    /** Discards every stored notification. */
    public static void stopLoading(Context context) {
        // Null selection and arguments delete every row.
        context.getContentResolver().delete(NotificationProvider.CONTENT_URI, null, null);
    }

    /**
     * A notification of this package and id turned ongoing or non-clearable: its stored rows are
     * dropped. True when there were any.
     */
    public static boolean handleOngoing(Context context, String packageName, int id) {
        // No time is given, so all rows of this package and id go, whatever their time.
        return context.getContentResolver().delete(NotificationProvider.CONTENT_URI, "pkg=? AND nid=?",
                new String[]{packageName, String.valueOf(id)}) > 0;
    }
}
