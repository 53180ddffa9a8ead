/*
 * Builds the RemoteViews of the apps-locker notice, picking the small or big layout by collapsed
 * and filling the title, message and icon from resources.
 */
package com.bririfen.clean.security.android.boost.notification;

import android.content.Context;
import android.widget.RemoteViews;

import com.bririfen.clean.security.android.boost.R;

/**
 * The views of the apps-locker notice (notification 115): a one-line collapsed view and an
 * expanded view with the lock button.
 */
public final class AppsLockerRemoteViews {

    public static RemoteViews build(Context context, boolean collapsed) {
        // collapsed true picks notify_apps_locker, false picks notify_apps_locker_big.
        RemoteViews views = new RemoteViews(context.getPackageName(),
                collapsed ? R.layout.notify_apps_locker : R.layout.notify_apps_locker_big);
        views.setTextViewText(R.id.title, context.getString(R.string.apps_locker_notification_title));
        views.setTextViewText(R.id.msg, context.getString(R.string.apps_locker_notification_msg));
        views.setImageViewResource(R.id.icon_big, R.drawable.ic_notify_apps_locker);
        // Only the big layout gets the button text; R.id.button is never set on the collapsed
        // view.
        if (!collapsed) {
            views.setTextViewText(R.id.button, context.getString(R.string.lock));
        }
        return views;
    }
}
