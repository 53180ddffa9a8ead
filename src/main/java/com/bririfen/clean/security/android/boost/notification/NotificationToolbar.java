/*
 * Picks title and message strings by type and fills a value (junk size, cache size or used-storage
 * percent). It then builds the custom view and posts it as notification 119 through
 * NotificationHelper. After posting it reports the show, and for the junk, daily and low-storage
 * types it stores a last-shown time. hasAppCache reads the same "aos" preferences.
 */
package com.bririfen.clean.security.android.boost.notification;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.activity.CleanActivity;
import com.bririfen.clean.security.android.boost.dialog.AppUtils;
import com.bririfen.clean.security.android.boost.dialog.EventReporter;

/**
 * Posts the junk reminder (notification 119) that NotificationStrategyListener picks for a memory
 * strategy. Types: 11/12 junk found, 21/22 daily clean-up, 41/42 app caches, 51/52 low storage;
 * the second digit picks one of two texts. Each opens CleanActivity.
 */
public final class NotificationToolbar {

    /** True while the last scan found app caches that were not cleaned since. */
    public static boolean hasAppCache(Context context) {
        SharedPreferences sp = context.getSharedPreferences("aos", Context.MODE_PRIVATE);
        // Both must hold: false after a completed clean, or when the stored cache size is 0 or
        // missing.
        return !sp.getBoolean("is_clean_complete", false) && sp.getLong("scanned_sys_cache_size", 0L) > 0L;
    }

    /**
     * Any type not listed above posts nothing and returns false. Returns true once the
     * notification has been posted.
     */
    public static boolean show(Context context, int type) {
        SharedPreferences sp = context.getSharedPreferences("aos", Context.MODE_PRIVATE);
        // type % 10 picks the text: 11 gives 1 and the first texts, 12 gives 2 and the second.
        boolean first = type % 10 == 1;
        int title;
        int msg;
        String value;
        String shownKey = null;
        switch (type) {
            case 11:
            case 12:
                title = first ? R.string.junk_notification_title_1 : R.string.junk_notification_title_2;
                msg = first ? R.string.junk_notification_msg_1 : R.string.junk_notification_msg_2;
                long junkSize = AppUtils.getJunkSize(context);
                // A junk size of zero or less leaves the value field empty.
                value = junkSize > 0L ? AppUtils.formatSize(junkSize) : "";
                shownKey = "last_time_of_showing_junk_notification";
                break;
            case 21:
            case 22:
                title = first ? R.string.daily_clean_notification_title_1 : R.string.daily_clean_notification_title_2;
                msg = first ? R.string.daily_clean_notification_msg_1 : R.string.daily_clean_notification_msg_2;
                value = "";
                // Shares the junk key, so a daily reminder also updates the junk last-shown time.
                shownKey = "last_time_of_showing_junk_notification";
                break;
            case 41:
            case 42:
                title = first ? R.string.app_cache_notification_title_1 : R.string.app_cache_notification_title_2;
                msg = first ? R.string.app_cache_notification_msg_1 : R.string.app_cache_notification_msg_2;
                // Types 41 and 42 leave shownKey null, so no last-shown time is written for them.
                value = AppUtils.formatSize(sp.getLong("scanned_sys_cache_size", 0L));
                break;
            case 51:
            case 52:
                title = first ? R.string.low_storage_notification_title_1 : R.string.low_storage_notification_title_2;
                msg = first ? R.string.low_storage_notification_msg_1 : R.string.low_storage_notification_msg_2;
                // A missing percent shows "0%"; a stored 87 shows "87%".
                value = sp.getInt("scanned_used_storage_percent", 0) + "%";
                shownKey = "last_time_of_showing_low_storage_notification";
                break;
            default:
                return false;
        }

        // Every type uses the same layout, and R.id.temperature holds the value.
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notify_layout_overheat);
        contentView.setTextViewText(R.id.title, context.getString(title));
        contentView.setTextViewText(R.id.msg, context.getString(msg));
        contentView.setTextViewText(R.id.temperature, value);
        contentView.setImageViewResource(R.id.icon_big, R.drawable.ic_notify_junk);
        contentView.setTextViewText(R.id.button, context.getString(R.string.clean));

        Intent intent = new Intent(context, CleanActivity.class);
        intent.putExtra("target", "clean");
        // Type 41, for example, yields "119_41", the same tag reported below.
        intent.putExtra("from_notification", "119_" + type);
        NotificationHelper.post(context, 119, contentView, intent);
        EventReporter.reportNotificationShow(context, "clean_notice", "119_" + type);
        if (shownKey != null) {
            // commit() writes synchronously, so the caller waits until the time is stored.
            sp.edit().putLong(shownKey, System.currentTimeMillis()).commit();
        }
        return true;
    }
}
