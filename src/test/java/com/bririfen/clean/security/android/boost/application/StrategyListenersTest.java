/*
 * Starts CleanApplication under Robolectric and calls the strategy listeners it registers on
 * BaseModule's ServerConfig directly, as if the server had sent a strategy. Each test then checks
 * the strategy's status field and the notifications posted, read through the shadow
 * NotificationManager. The repeated calls in each test exercise state the app keeps between calls,
 * such as a once-a-day limit and a show count.
 */
package com.bririfen.clean.security.android.boost.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.activity.LockChargeNotifyActivity;
import com.bririfen.clean.security.android.boost.notification.NotificationBroadcastReceiver;
import com.fw.basemodules.BaseModule;
import com.fw.basemodules.ServerConfig;
import com.fw.basemodules.ad.strategy.StrategyCallback;
import com.fw.basemodules.data.strategy.impl.AppsLockerStrategy;
import com.fw.basemodules.data.strategy.impl.MemoryStrategy;
import com.fw.basemodules.data.strategy.impl.ProcessStrategy;
import com.fw.basemodules.util.SystemUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * CleanApplication starts and registers its strategy listeners; handed a strategy the way the
 * server would, they post the app's reminders.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CleanApplication.class)
public class StrategyListenersTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow of the system notification service, where notifications posted by the listeners
     * are looked up by id.
     */
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    /**
     * The listeners are fetched from the BaseModule singleton on every call, so they are the ones
     * CleanApplication registered when it started.
     */
    private ServerConfig config() {
        return BaseModule.getInstance(app).config;
    }

    @Test
    public void memoryStrategyWithJunkWaitingPostsTheJunkReminderOnceADay() {
        // 300 << 20 is 300 × 1,048,576 bytes, or 300 MB of scanned junk, which is enough for the
        // reminder to be posted.
        app.getSharedPreferences("aos", 0).edit().putLong("scanned_junk_size", 300L << 20).commit();

        // The argument is 60 × 60 × 1000 = 3,600,000 ms, one hour.
        MemoryStrategy first = new MemoryStrategy(60 * 60 * 1000L);
        config().getCleanStrategyListener().onStrategy(first);
        assertEquals(StrategyCallback.STATUS_COMPLETE, first.status);
        assertNotNull(notifications.getNotification(119));

        // A second strategy on the same day stays idle, so only the one notification is showing.
        MemoryStrategy second = new MemoryStrategy(60 * 60 * 1000L);
        config().getCleanStrategyListener().onStrategy(second);
        assertEquals(StrategyCallback.STATUS_IDLE, second.status);
        assertEquals(1, notifications.size());
    }

    private void battery(int level) {
        // A sticky broadcast stays available after it is sent, so the listener can read the level.
        // With scale 100 the level is a percentage, and the status is discharging.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        config().getCleanStrategyListener().onStrategy(new ProcessStrategy(60 * 60 * 1000L));
    }

    @Test
    public void processStrategyPostsTheExtendBatteryNoticeOnlyAtTwentyPercentOrLess() {
        // A level of 80 posts no notification 121 and a level of 15 does, which fits the
        // twenty-percent limit in the test name.
        battery(80);
        assertNull(notifications.getNotification(121));
        battery(15);
        assertNotNull(notifications.getNotification(121));
    }

    @Test
    public void appsLockerNoticeIsShownThreeTimesAtMost() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 4; i++) {
            // Clearing all notifications each round means the size counts only what that call
            // posted: one in rounds 0 to 2 and none in the fourth.
            nm.cancelAll();
            config().getAppsLockerStrategyListener().onStrategy(new AppsLockerStrategy(0L));
            assertEquals(i < 3 ? 1 : 0, notifications.size());
        }
    }

    @Test
    public void smartLockNoticeLeadsToTheChargeReminderThatTurnsTheLockScreenOn() {
        StrategyCallback strategy = new StrategyCallback(0L);
        config().getSmartLockStrategyListener().onStrategy(strategy);
        assertEquals(StrategyCallback.STATUS_COMPLETE, strategy.status);

        Notification notice = notifications.getNotification(116);
        // The notice's content intent is replayed into NotificationBroadcastReceiver. The activity
        // that this starts is then launched with the intent that was started.
        new NotificationBroadcastReceiver().onReceive(app, shadowOf(notice.contentIntent).getSavedIntent());
        Intent reminder = shadowOf(app).getNextStartedActivity();
        LockChargeNotifyActivity activity = Robolectric.buildActivity(LockChargeNotifyActivity.class, reminder).setup().get();
        activity.findViewById(R.id.ok_btn).performClick();
        // Tapping OK must turn the lock screen on. After that, a new smart-lock strategy is left
        // idle.
        assertTrue(SystemUtils.isLockScreenEnabled(app));

        StrategyCallback again = new StrategyCallback(0L);
        config().getSmartLockStrategyListener().onStrategy(again);
        assertEquals(StrategyCallback.STATUS_IDLE, again.status);
    }
}
