/*
 * Posts the app's custom-view notifications and keeps two records per id in the "aos" preferences:
 * a showing flag and the time it was last posted. post writes both after notify, and
 * cancelNotification removes the notification and stores whatever flag the caller passes. The
 * delete intent built here lets NotificationBroadcastReceiver clear the flag when the notification
 * is dismissed. Keys are the id appended to a fixed prefix, so each notice needs its own id.
 */
package com.bririfen.clean.security.android.boost.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.bririfen.clean.security.android.boost.R;

/**
 * The app's own reminders by id: posting them, and in the "aos" preferences whether one is
 * showing and when it was last shown.
 */
public final class NotificationHelper {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("aos", Context.MODE_PRIVATE);
    }

    public static boolean isShowing(Context context, int id) {
        // The key is the prefix plus the id, e.g. notification_showing_119; false when it was
        // never written.
        return prefs(context).getBoolean("notification_showing_" + id, false);
    }

    public static void setShowing(Context context, int id, boolean showing) {
        // apply() writes in the background; reads in this process see the new value at once.
        prefs(context).edit().putBoolean("notification_showing_" + id, showing).apply();
    }

    /** -1 when the notification was never shown. */
    public static long getShowTime(Context context, int id) {
        return prefs(context).getLong("show_notification_time_" + id, -1L);
    }

    public static void saveShowTime(Context context, int id) {
        // Wall-clock milliseconds, so changing the device clock shifts any interval computed from
        // it.
        prefs(context).edit().putLong("show_notification_time_" + id, System.currentTimeMillis()).apply();
    }

    /**
     * Removes the notification (opened from it, or done with) and records its showing state.
     */
    public static void cancelNotification(Context context, int id, boolean showing) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(id);
        // The flag is stored as given, so a caller can cancel the notification and still leave it
        // marked as showing.
        setShowing(context, id, showing);
    }

    /**
     * The delete intent of a notification: NotificationBroadcastReceiver then marks it as no
     * longer showing. The id is the request code, so each notification keeps its own intent
     * (immutable, as Android 12 and later require).
     */
    public static PendingIntent createDeleteIntent(Context context, int id) {
        Intent intent = new Intent(context, NotificationBroadcastReceiver.class);
        intent.setAction("notification_cancelled");
        intent.putExtra("notification_id", id);
        // Using the id as request code keeps the PendingIntents of different ids apart;
        // FLAG_UPDATE_CURRENT replaces the extras of an existing one with the same id.
        return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Posts a reminder with the custom view under the id; a tap opens the intent's screen. The
     * show time and the showing state are recorded.
     */
    public static void post(Context context, int id, RemoteViews contentView, Intent intent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.ic_notification_small);
        builder.setAutoCancel(true);
        // The request code is 0 for every content intent, so with FLAG_UPDATE_CURRENT a later post
        // whose intent differs only in extras (e.g. another from_notification value) reuses and
        // updates the earlier PendingIntent.
        builder.setContentIntent(PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        builder.setDeleteIntent(createDeleteIntent(context, id));
        Notification notification = builder.build();
        // Adds the lights flag to the flags the builder already set, such as auto-cancel.
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // The priority field exists from API 16 onwards; older versions skip it.
            notification.priority = Notification.PRIORITY_MAX;
        }
        // Set after build, so the custom view replaces the view the builder made.
        notification.contentView = contentView;

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(id, notification);
        // Recorded only after notify returns; the time comes first, then the showing flag.
        saveShowTime(context, id);
        setShowing(context, id, true);
    }
}
