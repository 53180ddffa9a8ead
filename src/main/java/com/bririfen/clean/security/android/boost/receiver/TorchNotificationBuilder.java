/*
 * Builds and posts the app's persistent shortcut notification, a custom RemoteViews layout with
 * buttons for the main screen, boost, clean, CPU cooler and torch. Activity buttons open
 * activities, while the torch button sends a broadcast that NotificationReceiver handles. Posting
 * always uses notification id 1001, so each call replaces the previous notification instead of
 * adding another.
 */
package com.bririfen.clean.security.android.boost.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.widget.RemoteViews;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.activity.BoostActivity;
import com.bririfen.clean.security.android.boost.activity.CleanActivity;
import com.bririfen.clean.security.android.boost.activity.CpuCoolerActivity;
import com.bririfen.clean.security.android.boost.activity.MainActivity;

public final class TorchNotificationBuilder {

    public static void showTorchNotification(Context context, boolean isTorchOn){
        RemoteViews notifyView = new RemoteViews(context.getPackageName(),
                R.layout.custom_notification_layout);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.ic_notification_small)
                .setContent(notifyView);
        // Ongoing keeps the notification from being swiped away. Maximum priority is set only on
        // Jelly Bean and later, where the API supports it.
        builder.setOngoing(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
        }

        PendingIntent mainPendingIntent = PendingIntent.getActivity(context, 0,
                new Intent(context, MainActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
        notifyView.setOnClickPendingIntent(R.id.main_action,
                mainPendingIntent);

        Intent boostIntent = new Intent(context, BoostActivity.class);
        // Each feature intent carries a target extra naming the feature and a from_toggle extra
        // set to toggle.
        boostIntent.putExtra("target",
                "boost");
        boostIntent.putExtra("from_toggle", "toggle");
        // Request codes 0 to 4 must differ per button; PendingIntents that differ only in extras
        // would otherwise match and, with FLAG_UPDATE_CURRENT, share the last extras.
        PendingIntent boostPendingIntent = PendingIntent.getActivity(context,
                1, boostIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notifyView.setOnClickPendingIntent(R.id.boost_action,
                boostPendingIntent);

        Intent cleanIntent = new Intent(context, CleanActivity.class);
        cleanIntent.putExtra("target",
                "clean");
        cleanIntent.putExtra("from_toggle", "toggle");
        PendingIntent cleanPendingIntent = PendingIntent.getActivity(context,
                2, cleanIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notifyView.setOnClickPendingIntent(R.id.clean_action,
                cleanPendingIntent);

        Intent cpuCoolerIntent = new Intent(context, CpuCoolerActivity.class);
        cpuCoolerIntent.putExtra("target",
                "cooler");
        cpuCoolerIntent.putExtra("from_toggle", "toggle");
        PendingIntent cpuCoolerPendingIntent = PendingIntent.getActivity(
                context, 3, cpuCoolerIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notifyView.setOnClickPendingIntent(R.id.cpu_cooler_action,
                cpuCoolerPendingIntent);

        // Implicit broadcast with the custom torch action; the pkg extra lets NotificationReceiver
        // ignore the same action sent by other apps.
        Intent torchIntent = new Intent("com.android.notification.shorcut.torch");
        torchIntent.putExtra("pkg", context.getPackageName());
        PendingIntent torchPendingIntent = PendingIntent.getBroadcast(context, 4,
                        torchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notifyView.setOnClickPendingIntent(R.id.torch_action, torchPendingIntent);

        // The torch label and icon follow isTorchOn: selected colour and on icon when lit, white
        // text and off icon otherwise.
        if (isTorchOn){
            notifyView.setTextColor(R.id.torch_action_text,
                    ContextCompat.getColor(context, R.color.notify_text_selected_color));
            notifyView.setImageViewResource(R.id.torch_action_icon,
                    R.drawable.ic_notify_shortcut_torch_on);
        }else{
            notifyView.setTextColor(R.id.torch_action_text,
                    ContextCompat.getColor(context, R.color.white));
            notifyView.setImageViewResource(R.id.torch_action_icon,
                    R.drawable.ic_notify_shortcut_torch_off);
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(1001, builder.build());
    }
}
