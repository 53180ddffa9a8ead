/*
 * Responds to a smart lock strategy when the lock screen is not enabled. It posts notification 116
 * with a custom layout and also tries to add a LockChargeFloatView window. Each surface reports
 * its show to EventReporter and AnalyticsTracker. The strategy is completed whenever the lock
 * screen is off, even if the floating window could not be added; otherwise its status is set to 0.
 */
package com.bririfen.clean.security.android.boost.application;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.notification.NotificationBroadcastReceiver;
import com.bririfen.clean.security.android.boost.notification.NotificationHelper;
import com.bririfen.clean.security.android.boost.notification.lockcharge.LockChargeFloatView;
import com.bririfen.clean.security.android.boost.dialog.AnalyticsTracker;
import com.bririfen.clean.security.android.boost.dialog.EventReporter;
import com.fw.basemodules.ServerConfig;
import com.fw.basemodules.ad.strategy.StrategyCallback;
import com.fw.basemodules.util.SystemUtils;

final class SmartLockNotifier implements ServerConfig.OnSmartLockStrategyListener {
    final Context context;

    SmartLockNotifier(Context context) {
        this.context = context;
    }

    @Override
    public final void onStrategy(StrategyCallback strategyCallback) {
        if (!SystemUtils.isLockScreenEnabled(context)) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(R.drawable.ic_notification_small);
            builder.setAutoCancel(true);
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notify_float_smart_lock);
            views.setTextViewText(R.id.title, context.getString(R.string.smart_lock_notify_title));
            views.setTextViewText(R.id.msg, context.getString(R.string.smart_lock_notify_msg));
            views.setImageViewResource(R.id.icon_big, R.drawable.ic_notify_smart_lock);
            views.setImageViewResource(R.id.icon_right, R.drawable.ic_notify_smart_lock_right);
            builder.setContent(views);

            // A tap sends the "open_smart_lock" broadcast to NotificationBroadcastReceiver rather
            // than opening an activity, so that receiver decides what happens.
            Intent intent = new Intent(context, NotificationBroadcastReceiver.class);
            intent.setAction("open_smart_lock");
            PendingIntent contentIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(contentIntent);

            // The delete intent uses the same id 116 as notify() below, and a repeat show replaces
            // the visible notification.
            builder.setDeleteIntent(NotificationHelper.createDeleteIntent(context, 116));
            Notification notification = builder.build();
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notification.priority = Notification.PRIORITY_MAX;
            }

            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.notify(116, notification);

            EventReporter.reportNotificationShow(context, "smart_lock_notice", "116");
            AnalyticsTracker.getInstance(context).trackEvent("lockscreen_guide", "notification", "show");

            LockChargeFloatView floatingNotice = new LockChargeFloatView(this.context);
            try {
                if (!floatingNotice.shown) {
                    // addView can throw, for example when the window type is not allowed. The
                    // catch below ignores that, leaves shown false and still completes the
                    // strategy.
                    floatingNotice.windowManager.addView(floatingNotice.view, floatingNotice.params);
                    floatingNotice.shown = true;
                    // Any pending message 0 is removed first, so only one delayed message is
                    // queued: 5 s when mode is 3, 10 s otherwise.
                    floatingNotice.handler.removeMessages(0);
                    floatingNotice.handler.sendEmptyMessageDelayed(0, floatingNotice.mode == 3 ? 5000L : 10000L);
                    EventReporter.reportNotificationShow(floatingNotice.context, "floating_notice", "charge");
                    AnalyticsTracker.getInstance(floatingNotice.context).trackEvent("lockscreen_guide", "notification", "show");
                }
            } catch (Exception ignored) {
            }

            // Reached after the float attempt whether or not it succeeded.
            strategyCallback.complete();
        } else {
            strategyCallback.status = 0;
        }
    }
}
