/*
 * Drives the overheat alert in a loop: scheduleShow posts an OverheatCheckTask five minutes later,
 * the task and TemperatureCallback read the temperature, and showOverheatNotification builds and
 * posts the notification. The steps share the "aos" preferences, where two timestamp slots record
 * recent showings. TemperatureCallback reads these slots to decide whether to show anything, and
 * showOverheatNotification fills a free slot after posting. Each failed or skipped attempt calls
 * scheduleShow again with one fewer try left.
 */
package com.bririfen.clean.security.android.boost.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.activity.CpuCoolerActivity;
import com.bririfen.clean.security.android.boost.dialog.AppUtils;
import com.bririfen.clean.security.android.boost.dialog.EventReporter;
import com.bririfen.clean.security.android.boost.dialog.LaunchAdController;
import com.fw.basemodules.ad.strategy.StrategyCallback;

final public class OverheatNotifier {

    // 每隔5分钟查询一次当前温度,温度达到60度时推送过热通知,最多查询times次.
    public static void scheduleShow(Context context, StrategyCallback callback, int times) {
        if (times > 0) {
            // new Handler() binds to the calling thread's Looper, so this must be called on a
            // thread that has one, such as the main thread; 5 * 60 * 1000 is 300000 ms.
            new Handler().postDelayed(new OverheatCheckTask(context, callback, times), 5 * 60 * 1000);
        } else {
            // 查询次数已用完
            callback.status = 0;
        }
    }

    /**
     * Returns true once notification 110 is posted. Only types 11 and 12 build a layout; any other
     * type leaves contentView null and returns false without posting anything. Both types share
     * one layout and differ only in their title and message strings.
     */
    static boolean showOverheatNotification(Context context, int type, int temperature) {
        RemoteViews contentView = null;
        switch (type) {
            case 11:
            case 12:
                contentView = new RemoteViews(context.getPackageName(), R.layout.notify_layout_overheat);
                if (type == 11) {
                    contentView.setTextViewText(R.id.title, context.getString(R.string.overheat_notification_title_1));
                    contentView.setTextViewText(R.id.msg, context.getString(R.string.overheat_notification_msg_1));
                } else {
                    contentView.setTextViewText(R.id.title, context.getString(R.string.overheat_notification_title_2));
                    contentView.setTextViewText(R.id.msg, context.getString(R.string.overheat_notification_msg_2));
                }
                contentView.setTextViewText(R.id.temperature, String.valueOf(temperature) + '\u2103');
                contentView.setImageViewResource(R.id.icon_big, R.drawable.ic_notify_overheat_1);
                contentView.setTextViewText(R.id.button, context.getString(R.string.cool));
                break;
        }

        if (contentView != null) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(R.drawable.ic_notification_small_cooler);
            builder.setAutoCancel(true);

            Intent intent = new Intent(context, CpuCoolerActivity.class);
            intent.putExtra("target", "cooler");
            // The source tag joins 110 and the type, e.g. type 12 gives "110_12"; the same string
            // is reported to EventReporter below.
            intent.putExtra("from_notification", "110_" + type);
            LaunchAdController.preloadSplashAd(context, intent);
            // With request code 0 and FLAG_UPDATE_CURRENT, a later call reuses the existing
            // PendingIntent and replaces its extras, so a tap carries the latest type.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
            // ID 110 is also the one passed to nm.notify, so a new overheat notification replaces
            // the previous one instead of adding a second.
            builder.setDeleteIntent(NotificationHelper.createDeleteIntent(context, 110));

            Notification notification = builder.build();
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;

            // The priority field exists only from API 16; older releases keep the default
            // priority.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notification.priority = Notification.PRIORITY_MAX;
            }
            // The custom RemoteViews is set on the built Notification, so it replaces the
            // builder's default content layout.
            notification.contentView = contentView;

            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.notify(110, notification);

            EventReporter.reportNotificationShow(context, "cooler_notice", "110_" + type);
            SharedPreferences pref = context.getSharedPreferences("aos", Context.MODE_PRIVATE);
            // Records this showing in the first slot that isWithinPeriod rejects, trying slot 1
            // before slot 2; if both are still within the period, nothing is written. A missing
            // value reads as 0L.
            String key = null;
            long last1 = pref.getLong("last_time_of_showing_overheat_notification_1", 0L);
            long last2 = pref.getLong("last_time_of_showing_overheat_notification_2", 0L);
            if (!AppUtils.isWithinPeriod(System.currentTimeMillis(), last1)) {
                key = "last_time_of_showing_overheat_notification_1";
            } else if (!AppUtils.isWithinPeriod(System.currentTimeMillis(), last2)) {
                key = "last_time_of_showing_overheat_notification_2";
            }

            if (key != null) {
                SharedPreferences.Editor editor = pref.edit();
                editor.putLong(key, System.currentTimeMillis());
                // commit() writes to disk before returning, so the saved time is in place before
                // the method reports success.
                editor.commit();
            }
            return true;
        }
        // 通知显示失败
        return false;
    }

}
