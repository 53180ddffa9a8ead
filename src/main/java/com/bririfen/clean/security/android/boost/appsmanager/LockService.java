/*
 * Sticky started service that polls on the main looper. checkRunnable calls checkForegroundApp
 * every CHECK_INTERVAL ms. That method asks getForegroundPackage for a newly shown app, updates
 * the leave times in unlockedApps, and then either lets the app through or shows a new overlay.
 * Unlocks arrive as handler messages from the overlay or as UnlockEvents on the EventBus, and a
 * delay change reloads the locked set and the delay. The handler, the screen-off receiver and the
 * onEventMainThread methods all run on the main thread, so the fields are touched from one thread
 * only.
 */
package com.bririfen.clean.security.android.boost.appsmanager;

import android.app.ActivityManager;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.dialog.AppUtils;
import com.bririfen.clean.security.android.boost.event.AppLockDelayChangedEvent;
import com.bririfen.clean.security.android.boost.event.UnlockEvent;
import com.bririfen.clean.security.android.boost.model.AppsProvider;
import com.bririfen.clean.security.android.boost.view.LockPatternOverlay;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import de.greenrobot.event.EventBus;
import haibison.android.lockpattern.utils.AlpSettings;

/**
 * App-lock monitor: polls the foreground app and covers a locked one (APP_IS_LOCKED = 1) with
 * LockPatternOverlay. An app unlocked with the pattern stays open until it has been out of the
 * foreground longer than the relock delay (app_lock_delay_time, seconds; -1: until the screen
 * turns off). Turning the screen off relocks every app.
 */
public class LockService extends Service {
    /**
     * Poll period in ms. Each poll reads only the usage events since the previous poll.
     */
    static final long CHECK_INTERVAL = 500L;
    /**
     * Static, so startIfNotRunning can tell whether an instance exists in this process. It is set
     * in onCreate and cleared in onDestroy.
     */
    static boolean running;

    /**
     * Replaced as a whole by loadSettings, never changed in place.
     */
    HashSet<String> lockedApps = new HashSet<>();
    /**
     * In seconds, from AppUtils.getRelockDelay. A negative value keeps an app unlocked until the
     * screen goes off.
     */
    long relockDelay;
    /**
     * The package the last poll saw come to the front. Checks act only when it changes, and
     * clearing it makes the next package seen count as new.
     */
    String foregroundPackage;
    /**
     * Start of the next usage-events query window, in ms.
     */
    private long lastQueryTime;
    LockPatternOverlay overlay;
    /**
     * Unlocked packages: the time each left the foreground, Long.MAX_VALUE while it is in use.
     */
    final HashMap<String, Long> unlockedApps = new HashMap<>();
    Handler handler;
    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Forgetting every unlock makes each locked app ask for the pattern again, whatever
            // the delay.
            unlockedApps.clear();
        }
    };
    private final Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            checkForegroundApp();
            // Rescheduled after each check, so polls never overlap; they stop only when onDestroy
            // removes the callbacks.
            handler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    public static void start(Context context) {
        // Starting a service that is already running only delivers another onStartCommand.
        context.startService(new Intent(context, LockService.class));
    }

    public static void startIfNotRunning(Context context) {
        // Reads the static flag, so it sees only an instance in this process.
        if (!running) {
            start(context);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        // Message 2 comes from the overlay after a correct pattern (obj is the package), message
        // 3 after it sent the user home: the next check looks at the foreground app afresh.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 2) {
                    onAppUnlocked((String) msg.obj);
                } else if (msg.what == 3) {
                    foregroundPackage = null;
                }
            }
        };
        loadSettings();
        // The first query looks back one hour, so the app already in front when the service starts
        // is found.
        lastQueryTime = System.currentTimeMillis() - 60 * 60 * 1000L;
        // Subscribes the two onEventMainThread methods; onDestroy must unregister to match.
        EventBus.getDefault().register(this);
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        handler.post(checkRunnable);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Sticky: if the system kills the service it is recreated, running onCreate again, with a
        // null intent.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
        // Drops the pending poll and any unread overlay messages, so nothing runs against the
        // torn-down service.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        unregisterReceiver(screenOffReceiver);
        if (overlay != null) {
            overlay.dismiss();
        }
    }

    public void onEventMainThread(AppLockDelayChangedEvent event) {
        loadSettings();
    }

    public void onEventMainThread(UnlockEvent event) {
        if (event != null) {
            onAppUnlocked(event.packageName);
        }
    }

    private void loadSettings() {
        // Builds the new set in a local and then swaps it in; a null cursor leaves it empty.
        HashSet<String> packages = new HashSet<>();
        Cursor cursor = getContentResolver().query(AppsProvider.contentUri, new String[]{"PACKAGE_NAME"},
                "APP_IS_LOCKED = ?", new String[]{"1"}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                packages.add(cursor.getString(0));
            }
            cursor.close();
        }
        lockedApps = packages;
        relockDelay = AppUtils.getRelockDelay(this);
    }

    final void onAppUnlocked(String packageName) {
        if (packageName != null) {
            // MAX_VALUE marks the app as in use. It stays unlocked until it leaves the foreground
            // and checkForegroundApp stores its leave time.
            unlockedApps.put(packageName, Long.MAX_VALUE);
        }
    }

    final void checkForegroundApp() {
        String packageName = getForegroundPackage();
        // Null means no app came to the front since the last poll; the same package means nothing
        // changed.
        if (packageName == null || packageName.equals(foregroundPackage)) {
            return;
        }
        long now = System.currentTimeMillis();
        // The app being left, if unlocked, gets its leave time, so the relock delay counts from
        // this moment.
        if (foregroundPackage != null && unlockedApps.containsKey(foregroundPackage)) {
            unlockedApps.put(foregroundPackage, now);
        }
        foregroundPackage = packageName;
        // An overlay for another package is removed once the user is elsewhere; one for this same
        // package stays.
        if (overlay != null && overlay.overlayAttached && !packageName.equals(overlay.packageName)) {
            overlay.dismiss();
        }
        if (!lockedApps.contains(packageName)) {
            return;
        }
        Long leftTime = unlockedApps.get(packageName);
        // Example with relockDelay 30: an app left at t and back at t+20 s passes (20,000 <=
        // 30,000 ms) and is marked in use again, while a return at t+40 s locks it. With -1 it
        // passes until the screen-off receiver clears the map. With 0 it passes only when it
        // returns within the same ms.
        if (leftTime != null && (relockDelay < 0 || leftTime == Long.MAX_VALUE
                || now - leftTime <= relockDelay * 1000L)) {
            unlockedApps.put(packageName, Long.MAX_VALUE);
            return;
        }
        // Dropping the entry first means the app counts as locked until a new unlock message
        // arrives.
        unlockedApps.remove(packageName);
        showOverlay(packageName);
    }

    private void showOverlay(String packageName) {
        // Only one overlay is kept; an older one is dismissed before its reference is replaced.
        if (overlay != null) {
            overlay.dismiss();
        }
        // A service context has no app theme; the overlay's layout needs it.
        overlay = new LockPatternOverlay(new ContextThemeWrapper(this, R.style.AppTheme),
                (WindowManager) getSystemService(Context.WINDOW_SERVICE), AlpSettings.Security.getPattern(this));
        // Shares the service's handler, which is how the overlay sends messages 2 and 3 back.
        overlay.handler = handler;
        overlay.show(packageName);
    }

    /**
     * The newest app moved to the foreground since the last poll, or null when none moved.
     * Reading usage events needs usage access (API 21+); older releases report the top task.
     */
    private String getForegroundPackage() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // getRunningTasks(1) reports the top app on every poll, even when it is unchanged; the
            // equality check in checkForegroundApp filters out repeats.
            List<ActivityManager.RunningTaskInfo> tasks =
                    ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
            return tasks == null || tasks.isEmpty() ? null : tasks.get(0).topActivity.getPackageName();
        }
        long now = System.currentTimeMillis();
        String packageName = null;
        try {
            UsageStatsManager usageStatsManager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
            UsageEvents events = usageStatsManager.queryEvents(lastQueryTime, now);
            UsageEvents.Event event = new UsageEvents.Event();
            // Walks every event in the window and keeps overwriting packageName, so the newest
            // MOVE_TO_FOREGROUND wins.
            while (events != null && events.hasNextEvent()) {
                events.getNextEvent(event);
                if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    packageName = event.getPackageName();
                }
            }
        } catch (Exception e) {
            // Any exception is only logged, and this poll reports no app.
            e.printStackTrace();
        }
        // Advanced even after an error, so the next window starts here and older events are not
        // read again.
        lastQueryTime = now;
        return packageName;
    }
}
