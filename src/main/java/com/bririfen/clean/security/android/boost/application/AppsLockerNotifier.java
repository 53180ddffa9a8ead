/*
 * Posts a notification promoting the apps locker when the server delivers an AppsLockerStrategy.
 * It only does so while the locker is not set up or usage access is missing, and while fewer than
 * three such notifications have ever been shown. The show count and last-show time live in the
 * "aos" shared preferences, which this class both reads and updates, so each call after a show
 * sees the new count. Strategies of other types are ignored: their status is not touched and
 * complete() is not called.
 */
package com.bririfen.clean.security.android.boost.application;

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
import com.bririfen.clean.security.android.boost.activity.AppsStatusManagerActivity;
import com.bririfen.clean.security.android.boost.notification.AppsLockerRemoteViews;
import com.bririfen.clean.security.android.boost.notification.NotificationHelper;
import com.bririfen.clean.security.android.boost.dialog.EventReporter;
import com.bririfen.clean.security.android.boost.dialog.UsageAccessUtils;
import com.fw.basemodules.ServerConfig;
import com.fw.basemodules.ad.strategy.StrategyCallback;
import com.fw.basemodules.data.strategy.impl.AppsLockerStrategy;

final class AppsLockerNotifier implements ServerConfig.OnAppsLockerStrategyListener {
    final Context context;

    AppsLockerNotifier(Context context) {
        this.context = context;
    }

    @Override
    public final void onStrategy(StrategyCallback strategyCallback) {
        if (strategyCallback instanceof AppsLockerStrategy) {
            SharedPreferences sp = context.getSharedPreferences("aos", Context.MODE_PRIVATE);
            boolean initialized = sp.getBoolean("apps_locker_initialized", false);
            // Either condition is enough, so a user who finished setup but later lost usage access
            // is prompted again, within the same cap.
            if (!initialized || !UsageAccessUtils.hasUsageAccess(context)) {
                int showCount = sp.getInt("total_showed_apps_locker_count", 0);
                // This is a lifetime cap. With stored counts 0, 1 and 2 a notification is posted
                // and the count becomes 1, 2 and 3; at 3 nothing more is shown, and nothing here
                // resets the counter.
                if (showCount < 3) {
                    RemoteViews collapsedViews = AppsLockerRemoteViews.build(context, true);
                    RemoteViews expandedViews = AppsLockerRemoteViews.build(context, false);

                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                    builder.setSmallIcon(R.drawable.ic_notification_small);
                    builder.setAutoCancel(true);

                    Intent clickIntent = new Intent(context, AppsStatusManagerActivity.class);
                    clickIntent.putExtra("PAGE_TARGET", 2);
                    clickIntent.putExtra("target", "apps_locker");
                    clickIntent.putExtra("from_notification", "115");
                    // PendingIntents are matched on component and request code, not on extras.
                    // With request code 0 and FLAG_UPDATE_CURRENT, an existing pending intent for
                    // this activity with code 0 has its extras replaced by these.
                    PendingIntent contentIntent = PendingIntent.getActivity(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    builder.setContentIntent(contentIntent);

                    builder.setDeleteIntent(NotificationHelper.createDeleteIntent(context, 115));

                    Notification notification = builder.build();
                    // The flag is OR-ed in after build(), so flags already set by the builder,
                    // such as auto-cancel, are kept.
                    notification.flags |= Notification.FLAG_SHOW_LIGHTS;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        notification.priority = Notification.PRIORITY_MAX;
                    }
                    notification.contentView = collapsedViews;
                    // The expanded layout is optional. When its builder returns null, only the
                    // collapsed view is used, and bigContentView exists only from API 16.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && expandedViews != null) {
                        notification.bigContentView = expandedViews;
                    }

                    NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // The same id 115 is used for the delete intent, so a repeat show replaces the
                    // visible notification instead of adding a second one.
                    nm.notify(115, notification);
                    EventReporter.reportNotificationShow(context, "app_locker_notice", "115");

                    SharedPreferences.Editor editor = context.getSharedPreferences("aos", Context.MODE_PRIVATE).edit();
                    editor.putLong("last_time_of_showing_apps_locker_notification", System.currentTimeMillis());
                    editor.commit();

                    // The count is written only after notify() returns, so if posting throws, the
                    // show is not counted.
                    sp.edit().putInt("total_showed_apps_locker_count", showCount + 1).commit();
                }
            }
        }
    }
}
