/*
 * Keeps one summary notification of the stored rows. updateAggregateNotification counts the table
 * on every change. It cancels the summary when the count is 0 or the switch is off, and otherwise
 * reposts it under the same id, so the old one is replaced rather than stacked.
 */
package com.bririfen.clean.security.android.boost.notification.aggregation;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.NotificationCompat;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.activity.NotificationsCleanActivity;

/**
 * Keeps the one summary notification (id 117) of the intercepted notifications: it tells how many
 * are stored and opens the cleaner.
 */
public final class NotificationAggregator {
    /**
     * The same value also serves as the PendingIntent request code.
     */
    static final int NOTIFICATION_ID = 117;

    public static void start(Context context) {
        updateAggregateNotification(context);
    }

    public static void stopAggregating(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
    }

    /** Shows the stored count, or removes the summary when none is stored or the cleaner is off. */
    public static void updateAggregateNotification(Context context) {
        int count = 0;
        // Only the row count is needed, so only _id is fetched. A null cursor counts as 0 and
        // removes the summary.
        Cursor cursor = context.getContentResolver().query(NotificationProvider.CONTENT_URI, new String[]{"_id"}, null, null, null);
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        if (count == 0 || !NotificationAccessChecker.isEnabled(context)) {
            stopAggregating(context);
            return;
        }
        Intent intent = new Intent(context, NotificationsCleanActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.ic_notify_aggregation);
        // count is passed twice: once to pick the plural form and once as the format argument,
        // e.g. 3 gives the "other" form filled with 3.
        builder.setContentTitle(context.getResources().getQuantityString(R.plurals.notification_aggregation_title, count, count));
        builder.setContentText(context.getString(R.string.notification_aggregation_text));
        // FLAG_UPDATE_CURRENT keeps a single PendingIntent for request code 117 and replaces its
        // extras on each update.
        builder.setContentIntent(PendingIntent.getActivity(context, NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // A tap removes the summary; the rows stay until the cleaner removes them.
        builder.setAutoCancel(true);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, builder.build());
    }
}
