/*
 * Listens to notifications posted by other apps and forwards the ones AppsHelper.shouldIntercept
 * accepts to a background NotificationInfoTask, and only once access was turned on through
 * NotificationAccessChecker's guide. Ongoing or uncleared notifications are never forwarded: they
 * drop any cached entry with the same package/id key and go to NotificationLoader.handleOngoing
 * instead. The static notificationCache, keyed by NotificationAccessChecker.buildKey, is read by
 * other classes through getCachedInfo and removeCachedInfo. buildInfo and extractTextList turn a
 * StatusBarNotification into an InterceptedNotification, reading the custom content view when the
 * standard extras hold no title or text.
 */
package com.bririfen.clean.security.android.boost.notification.aggregation;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.widget.RemoteViews;

import com.bririfen.clean.security.android.boost.appsmanager.AppsHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressLint("NewApi")
public class NotificationMonitorService extends NotificationListenerService {
    /**
     * Null until onCreate runs, which is why every reader checks it first; synchronizedMap makes
     * each single get, put or remove synchronized.
     */
    public static Map<String, InterceptedNotification> notificationCache;

    // 5.0 以下按包名/标签/ID 取消通知, 之后按 key 取消
    static void cancelNotificationCompat(NotificationMonitorService service, String packageName, String tag, int id, String key) {
        // cancelNotification(String key) exists only from API 21, so callers must pass the
        // package/tag/id form that older releases need, along with the key.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            service.cancelNotification(packageName, tag, id);
        } else {
            service.cancelNotification(key);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Each onCreate replaces the map with an empty one, dropping entries from any earlier
        // instance of the service.
        notificationCache = Collections.synchronizedMap(new HashMap<String, InterceptedNotification>());
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        try {
            // Replays notifications already in the shade when the listener connects, so ones
            // posted earlier pass through the same filter; any exception silently skips the rest
            // of the replay.
            StatusBarNotification[] notifications = getActiveNotifications();
            for (StatusBarNotification statusBarNotification : notifications) {
                onNotificationPosted(statusBarNotification);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        try {
            if (sbn != null) {
                // The guide flag and isEnabled must both pass before anything is handled; below
                // API 18 every notification is ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && NotificationAccessChecker.isTurnedOnThroughGuide(getApplicationContext())) {
                    Context context = this.getApplicationContext();
                    if (NotificationAccessChecker.isEnabled(context)) {
                        String packageName = sbn.getPackageName();
                        boolean valid = false;
                        // Notifications from this app, from the "android" package or from any
                        // FLAG_SYSTEM app are never forwarded.
                        if (!TextUtils.equals(packageName, context.getPackageName()) && !TextUtils.equals("android", packageName) && !isSystemApp(context, packageName)) {
                            boolean process = false;
                            // 常驻或不可清除的通知不拦截
                            if (sbn.isOngoing() || !sbn.isClearable()) {
                                // The key uses package and id only, so two notifications from one
                                // app with the same id and different tags share one cache entry.
                                String key = NotificationAccessChecker.buildKey(sbn.getPackageName(), sbn.getId());
                                if (notificationCache != null) {
                                    InterceptedNotification interceptedNotification = notificationCache.get(key);

                                    if (interceptedNotification != null) {
                                        // 缓存里已经有这个Id的通知了,移除原来的通知
                                        notificationCache.remove(key);
                                    }
                                    String ongoingPackageName = sbn.getPackageName();
                                    int id = sbn.getId();
                                    if (NotificationLoader.handleOngoing(context, ongoingPackageName, id)) {
                                        NotificationAccessChecker.refresh(this);
                                    }
                                }
                                // process is set even when the cache is null, so an ongoing or
                                // uncleared notification never reaches shouldIntercept.
                                process = true;
                            }
                            if (!process) {
                                valid = AppsHelper.shouldIntercept(context, packageName);
                            }
                        }
                        if (valid) {
                            // A new cached thread pool is created for each forwarded notification,
                            // and NotificationInfoTask runs on it with this service and the
                            // original sbn.
                            ExecutorService es = Executors.newCachedThreadPool();
                            es.execute(new NotificationInfoTask(this, sbn));
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the cached entry for package and id only when its postTime equals time exactly; an
     * entry left by an older posting of the same id gives null, as does a null or empty cache.
     */
    public static InterceptedNotification getCachedInfo(String packageName, int id, long time) {
        InterceptedNotification interceptedNotification = null;
        if (notificationCache != null) {
            if (!notificationCache.isEmpty()) {
                String key = NotificationAccessChecker.buildKey(packageName, id);
                interceptedNotification = notificationCache.get(key);

                if (interceptedNotification != null) {
                    if (interceptedNotification.postTime != time) {
                        interceptedNotification = null;
                    }
                }
            }
        }
        return interceptedNotification;
    }

    /**
     * Ignores a null or empty key, and does nothing before onCreate has created the cache.
     */
    public static void removeCachedInfo(String key) {
        if (notificationCache != null && !notificationCache.isEmpty() && !TextUtils.isEmpty(key)) {
            notificationCache.remove(key);
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
    }


    /**
     * Returns false for non-system apps and also when the package cannot be found, so a sender
     * that is no longer installed counts as a normal app.
     */
    private static boolean isSystemApp(Context context, String pkgName) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pInfo = pm.getPackageInfo(pkgName, 0);
            ApplicationInfo info = pInfo.applicationInfo;
            return (info.flags & ApplicationInfo.FLAG_SYSTEM) > 0;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Builds a snapshot of one notification. Returns null only when title and text are both empty
     * and the contentView holds no text that can be read.
     */
    static InterceptedNotification buildInfo(StatusBarNotification sbn) {

        InterceptedNotification interceptedNotification = new InterceptedNotification();

        String title = null;
        String text = null;
        try {
            // getString returns null when the value is not a String, so a SpannableString title is
            // read through get and toString instead; any exception leaves title null.
            title = sbn.getNotification().extras.getString(Notification.EXTRA_TITLE);
            if (TextUtils.isEmpty(title)) {
                Object t = sbn.getNotification().extras.get(Notification.EXTRA_TITLE);
                if (t instanceof SpannableString) {
                    title = t.toString();
                }
            }
        } catch (Exception ignored) {

        }
        try {
            text = sbn.getNotification().extras.getString(Notification.EXTRA_TEXT);
            if (TextUtils.isEmpty(text)) {
                Object t = sbn.getNotification().extras.get(Notification.EXTRA_TEXT);
                if (t instanceof SpannableString) {
                    text = t.toString();
                }
            }
        } catch (Exception ignored) {

        }
        // Falls back to the content view only when title and text are both empty. The first text
        // becomes the title and the second, if there is one, the text; e.g. ["New message", "2
        // unread"] gives the title "New message" and the text "2 unread".
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(text)) {
            List<String> values = extractTextList(sbn.getNotification());
            if (values == null || values.isEmpty()) {
                return null;
            }
            if (values.size() > 1) {
                text = values.get(1);
                if (text == null) {
                    text = String.valueOf(sbn.getNotification().tickerText);
                }
            }
            title = values.get(0);
        }

        // getKey exists only from API 20; on older releases key stays unset and
        // cancelNotificationCompat uses package, tag and id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            interceptedNotification.key = sbn.getKey();
        }
        interceptedNotification.id = sbn.getId();
        interceptedNotification.packageName = sbn.getPackageName();
        interceptedNotification.postTime = sbn.getPostTime();
        interceptedNotification.text = text;
        interceptedNotification.title = title;
        interceptedNotification.statusBarNotification = sbn;
        interceptedNotification.tag = sbn.getTag();
        interceptedNotification.contentIntent = sbn.getNotification().contentIntent;

        try {
            // "HH:mm" gives 24-hour time in the default time zone, e.g. a post at 2:05 pm gives
            // "14:05"; on failure timeText stays unset.
            CharSequence date = DateFormat.format("HH:mm", new Date(sbn.getPostTime()));
            interceptedNotification.timeText = date.toString();
        } catch (Exception ignored) {
        }

        return interceptedNotification;
    }

    /**
     * Returns null when there is no content view or reading fails, otherwise the distinct trimmed
     * texts of its setText actions in the order they were recorded, which may be an empty list.
     */
    private static List<String> extractTextList(Notification notification) {
        List<String> texts = null;
        RemoteViews views = notification.contentView;
        if (views == null) {
            return null;
        }
        texts = new ArrayList<String>();

        // An exception on any one action abandons the whole list and returns null, never a partial
        // result.
        try {
            Class<?> remoteViewsClazz = views.getClass();
            // Use reflection to read action objects in RemoteViews object
            Field actions = remoteViewsClazz.getDeclaredField("mActions");
            actions.setAccessible(true);

            List<Parcelable> actionsList = (List<Parcelable>) actions.get(views);

            // Iterate through all the actions for SetText object
            for (Parcelable actionObject : actionsList) {
                // Each action is written to a Parcel and read back field by field; recycle in
                // finally returns the Parcel to the pool even when reading throws.
                Parcel p = Parcel.obtain();
                try {
                    actionObject.writeToParcel(p, 0);
                    p.setDataPosition(0);

                    // The tag tells which type of action it is (2 is ReflectionAction)
                    int tag = p.readInt();

                    // View ID
                    p.readInt(); // View ID

                    if (tag == 2) { // ReflectionAction
                        String methodName = p.readString();
                        if (methodName != null && methodName.equals("setText")) {
                            // For setText the method name is followed by a type int and then the
                            // CharSequence value, so the int must be skipped before reading the
                            // text.
                            p.readInt(); // Type param
                            String text = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(p).toString().trim();
                            // Duplicates are dropped, so a text set twice counts once and the
                            // second list entry is the second distinct text.
                            if (!texts.contains(text)) {
                                texts.add(text);
                            }
                        }
                    }
                } finally {
                    p.recycle();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return texts;
    }
}
