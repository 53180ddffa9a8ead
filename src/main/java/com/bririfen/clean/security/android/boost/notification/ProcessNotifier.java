/*
 * Names the background app that holds the most memory in a custom-layout reminder. tryShow takes
 * MemoryUtils' map of background memory, keeps the largest entry and looks up that app's label. It
 * fills a RemoteViews with the label and the formatted size, then hands it with a BoostActivity
 * intent to NotificationHelper under id 120. Only when the post has gone out does it report the
 * show event and return true.
 */
package com.bririfen.clean.security.android.boost.notification;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.activity.BoostActivity;
import com.bririfen.clean.security.android.boost.appsmanager.AppsHelper;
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
            // The test is strictly greater and starts from 0, so an entry of size 0 is never
            // chosen and a tie keeps whichever the HashMap yields first; sizes {a=0, b=0} leave
            // selected null.
            if (entry.getValue() > selectedSize) {
                selected = entry.getKey();
                selectedSize = entry.getValue();
            }
        }
        // An empty map, or one holding only zero sizes, leaves nothing worth naming.
        if (selected == null) {
            return false;
        }

        // The key is a process name ("pkg:remote") or, in the services fallback, a package name.
        CharSequence label = AppsHelper.getAppName(context, selected.split(":")[0]);

        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notify_layout_overheat);
        contentView.setTextViewText(R.id.title, context.getString(R.string.boost_notification_title, label));
        contentView.setTextViewText(R.id.msg, context.getString(R.string.boost_notification_msg));
        // The layout's temperature slot carries the formatted memory size here.
        contentView.setTextViewText(R.id.temperature, AppUtils.formatSize(selectedSize));
        contentView.setImageViewResource(R.id.icon_big, R.drawable.ic_notify_boost);
        contentView.setTextViewText(R.id.button, context.getString(R.string.boost));

        Intent intent = new Intent(context, BoostActivity.class);
        intent.putExtra("target", "boost");
        intent.putExtra("from_notification", "120");
        // The whole key is passed, ":remote" suffix included, not the package name used for the
        // label.
        intent.putExtra("selected_package", selected);
        NotificationHelper.post(context, 120, contentView, intent);
        EventReporter.reportNotificationShow(context, "boost_notice", "120");
        return true;
    }
}
