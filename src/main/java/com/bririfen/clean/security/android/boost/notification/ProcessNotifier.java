package com.bririfen.clean.security.android.boost.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.activity.BoostActivity;
import com.bririfen.clean.security.android.boost.dialog.AppUtils;
import com.bririfen.clean.security.android.boost.dialog.EventReporter;
import com.bririfen.clean.security.android.boost.dialog.MemoryUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts the boost reminder (notification 120) for the process strategy's retry loop: it names the
 * background app that holds the most memory and opens BoostActivity with it selected.
 */
public final class ProcessNotifier {

    /** False when no background app is running, so the caller tries again later. */
    public static boolean tryShow(Context context) {
        HashMap<String, Long> memories = MemoryUtils.getBackgroundAppMemory(context);
        String selected = null;
        long selectedSize = 0L;
        for (Map.Entry<String, Long> entry : memories.entrySet()) {
            if (entry.getValue() > selectedSize) {
                selected = entry.getKey();
                selectedSize = entry.getValue();
            }
        }
        if (selected == null) {
            return false;
        }

        // The key is a process name ("pkg:remote") or, in the services fallback, a package name.
        String packageName = selected.split(":")[0];
        CharSequence label = packageName;
        PackageManager pm = context.getPackageManager();
        try {
            label = pm.getApplicationInfo(packageName, 0).loadLabel(pm);
        } catch (PackageManager.NameNotFoundException e) {
        }

        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notify_layout_overheat);
        contentView.setTextViewText(R.id.title, context.getString(R.string.boost_notification_title, label));
        contentView.setTextViewText(R.id.msg, context.getString(R.string.boost_notification_msg));
        contentView.setTextViewText(R.id.temperature, AppUtils.formatSize(selectedSize));
        contentView.setImageViewResource(R.id.icon_big, R.drawable.ic_notify_boost);
        contentView.setTextViewText(R.id.button, context.getString(R.string.boost));

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.ic_notification_small);
        builder.setAutoCancel(true);
        Intent intent = new Intent(context, BoostActivity.class);
        intent.putExtra("target", "boost");
        intent.putExtra("from_notification", "120");
        intent.putExtra("selected_package", selected);
        builder.setContentIntent(PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        builder.setDeleteIntent(NotificationHelper.createDeleteIntent(context, 120));
        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        if (Build.VERSION.SDK_INT >= 16) {
            notification.priority = Notification.PRIORITY_MAX;
        }
        notification.contentView = contentView;

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(120, notification);

        EventReporter.reportNotificationShow(context, "boost_notice", "120");
        NotificationHelper.saveShowTime(context, 120);
        NotificationHelper.setShowing(context, 120, true);
        return true;
    }
}
