/*
 * Keeps the cleaner's state in the "aos" preferences and acts on single intercepted notifications.
 * Interception needs two things at once: the system must grant listener access, and the guide must
 * have set the access flag. The on/off switch separately decides whether the summary is shown.
 * Opening and removing call each other, and each passes false for the other's flag so the pair
 * never loops. Every removal ends by redrawing the summary from the table.
 */
package com.bririfen.clean.security.android.boost.notification.aggregation;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Collection;

import de.greenrobot.event.EventBus;

/**
 * Notification-cleaner state and actions: whether the system lets NotificationMonitorService read
 * notifications (enabled_notification_listeners), whether the user turned the cleaner on through
 * the guide, the cleaner's on/off switch, and opening or removing one intercepted notification.
 */
public final class NotificationAccessChecker {
    /**
     * The same file holds the server list and, in CleanerService, the scan results, so key names
     * must stay distinct.
     */
    private static final String PREFS = "aos";
    private static final String KEY_ACCESS_ENABLED = "notification_cleaner_access_enabled";
    private static final String KEY_ENABLED = "notification_cleaner_enabled";

    /** The listener service needs API 18. */
    public static boolean isSupported(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /** True when the system lists NotificationMonitorService among the enabled listeners. */
    public static boolean isAccessEnabled(Context context) {
        // The setting is a colon-separated list of flattened component names, null or empty when
        // no listener is enabled.
        String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if (TextUtils.isEmpty(flat)) {
            return false;
        }
        ComponentName self = new ComponentName(context, NotificationMonitorService.class);
        for (String name : flat.split(":")) {
            // unflattenFromString gives null for an entry without a "/", and equals(null) is
            // false, so such entries are skipped.
            if (self.equals(ComponentName.unflattenFromString(name))) {
                return true;
            }
        }
        return false;
    }

    /** Set once the guide has led the user to the cleaner with access granted. */
    public static void setAccessEnabled(Context context, boolean enabled) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_ACCESS_ENABLED, enabled).apply();
    }

    /** The cleaner was turned on through the guide; until then the service intercepts nothing. */
    public static boolean isTurnedOnThroughGuide(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_ACCESS_ENABLED, false);
    }

    /** Granted by the system and turned on through the guide. */
    public static boolean hasAccess(Context context) {
        return isAccessEnabled(context) && isTurnedOnThroughGuide(context);
    }

    /** The switch of the cleaner's settings screen; on until the user turns it off. */
    public static boolean isEnabled(Context context) {
        // It defaults to true, so a fresh install counts as switched on.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_ENABLED, true);
    }

    public static void setEnabled(Context context, boolean enabled) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_ENABLED, enabled).apply();
    }

    /** Key of NotificationMonitorService.notificationCache. */
    public static String buildKey(String packageName, int id) {
        // Package "com.example" and id 7 give "com.example:7". The tag is not part of the key, so
        // two notifications that share an id but differ in tag share one cache slot.
        return packageName + ":" + id;
    }

    /**
     * Packages intercepted by default: the list last saved from the server's notification white
     * list (KEY_NOTIFICATION_WHITE_LIST), empty before any.
     */
    public static Collection<String> getDefaultWhiteList(Context context) {
        ArrayList<String> packages = new ArrayList<String>();
        try {
            // A stored value that is not a JSON array makes the constructor throw, and the catch
            // turns that into an empty list.
            JSONArray list = new JSONArray(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("KEY_NOTIFICATION_WHITE_LIST", "[]"));
            for (int i = 0; i < list.length(); i++) {
                String packageName = list.optString(i);
                // Empty entries are dropped so that no blank package name is intercepted.
                if (!TextUtils.isEmpty(packageName)) {
                    packages.add(packageName);
                }
            }
        } catch (Exception e) {
        }
        return packages;
    }

    /**
     * Fires the intercepted notification's own content intent while the listener still holds it,
     * else launches its app; with remove set, the stored row goes too.
     */
    public static void openNotification(Context context, String packageName, String tag, int id, long time, boolean remove) {
        // The lookup also takes time, so a cache entry that does not match the stored row's time
        // is not used.
        InterceptedNotification cached = NotificationMonitorService.getCachedInfo(packageName, id, time);
        boolean opened = false;
        if (cached != null && cached.contentIntent != null) {
            try {
                // send throws CanceledException once the owning app has cancelled the
                // PendingIntent, and the code then falls back to the launch intent.
                cached.contentIntent.send();
                opened = true;
            } catch (PendingIntent.CanceledException e) {
            }
        }
        if (!opened) {
            // The result is null when the package has no launcher activity or is no longer
            // installed, and then nothing opens.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launch != null) {
                // NEW_TASK is needed because the context may be a service or the application
                // rather than an Activity.
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launch);
            }
        }
        if (remove) {
            // open is false so removeNotification does not call back into openNotification.
            removeNotification(context, packageName, id, tag, time, false);
        }
    }

    /** Deletes one stored notification (opening it first when open is set). */
    public static void removeNotification(Context context, String packageName, int id, String tag, long time, boolean open) {
        if (open) {
            openNotification(context, packageName, tag, id, time, false);
        }
        // The cache entry goes only when the lookup with the same time matches, so a newer
        // notification of the same package and id keeps its slot.
        if (NotificationMonitorService.getCachedInfo(packageName, id, time) != null) {
            NotificationMonitorService.removeCachedInfo(buildKey(packageName, id));
        }
        // Matching on time as well deletes only this row and not a newer one of the same package
        // and id.
        context.getContentResolver().delete(NotificationProvider.CONTENT_URI, "pkg=? AND nid=? AND time=?",
                new String[]{packageName, String.valueOf(id), String.valueOf(time)});
        // This redraws the summary but posts no NotificationEvent; refresh is the call that also
        // reloads an open list.
        NotificationAggregator.updateAggregateNotification(context);
    }

    /** The stored notifications changed: redraws the summary and tells an open list to reload. */
    public static void refresh(Context context) {
        NotificationAggregator.updateAggregateNotification(context);
        EventBus.getDefault().post(new NotificationEvent());
    }
}
