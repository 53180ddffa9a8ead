/*
 * Covers the notification cleaner through its screens, backed by real content providers. The guide
 * leads to the listener settings, then to NotificationsCleanActivity once access is granted. Other
 * tests cover cleaning stored notifications, rebinding a reused row, dismissing the ad row, and
 * the per-app blacklist with its switch. Notifications are written as NotificationProvider rows
 * with pkg, nid, time and des, and read back through NotificationLoader.load. setUp makes
 * AsyncTasks run inline, so a load is finished once idle has delivered its result.
 */
package com.bririfen.clean.security.android.boost.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.model.AppsProvider;
import com.bririfen.clean.security.android.boost.notification.aggregation.NotificationAccessChecker;
import com.bririfen.clean.security.android.boost.notification.aggregation.NotificationLoader;
import com.bririfen.clean.security.android.boost.notification.aggregation.NotificationMonitorService;
import com.bririfen.clean.security.android.boost.notification.aggregation.NotificationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

/** The notification cleaner's guide, list and settings screens. */
@RunWith(RobolectricTestRunner.class)
public class NotificationCleanerScreensTest {
    /**
     * This is the Robolectric application, fresh for each test.
     */
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void guideSendsToListenerSettingsThenOpensCleanerOnceGranted() {
        NotificationCleanerGuideActivity guide = Robolectric.buildActivity(NotificationCleanerGuideActivity.class).setup().get();
        guide.findViewById(R.id.btn_go).performClick();
        // Without access, the button opens the system notification listener settings, given here
        // as the full action string.
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(guide).getNextStartedActivity().getAction());

        // Listing the flattened component in enabled_notification_listeners is what
        // NotificationAccessChecker.hasAccess then reads as granted.
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(context, NotificationMonitorService.class).flattenToString());
        guide.findViewById(R.id.btn_go).performClick();

        Intent cleaner = shadowOf(guide).getNextStartedActivity();
        assertEquals(NotificationsCleanActivity.class.getName(), cleaner.getComponent().getClassName());
        assertTrue(NotificationAccessChecker.hasAccess(context));
    }

    /** Stores two intercepted notifications of a shop app. */
    private void storeTwoNotifications() {
        // Ids 1 and 2 give the times 1001 and 1002 and the texts Sale 1 and Sale 2.
        for (int id = 1; id <= 2; id++) {
            ContentValues values = new ContentValues();
            values.put("pkg", "com.example.shop");
            values.put("nid", id);
            values.put("time", 1000L + id);
            values.put("des", "Sale " + id);
            context.getContentResolver().insert(NotificationProvider.CONTENT_URI, values);
        }
    }

    @Test
    public void cleanAllDiscardsStoredNotificationsAndShowsResult() {
        storeTwoNotifications();
        // With first_time_use_notification_clean false, the adapter holds only the two stored
        // notifications. The rebinding test leaves the flag unset and so has a guide row.
        context.getSharedPreferences("aos", 0).edit().putBoolean("first_time_use_notification_clean", false).apply();
        NotificationsCleanActivity activity = Robolectric.buildActivity(NotificationsCleanActivity.class).setup().get();
        // idle delivers the load result that was posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.adapter.getItemCount());

        activity.findViewById(R.id.clean_btn).performClick();
        // Two seconds of looper time cover the delay before the result page opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertTrue(NotificationLoader.load(context).isEmpty());
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(BoostFinishActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("PAGE_NOTIFICATION_CLEAN", result.getStringExtra("PAGE_FROM"));
    }

    @Test
    public void aRowReusedFromTheGuideRowShowsTheNotificationText() {
        storeTwoNotifications();
        NotificationsCleanActivity activity = Robolectric.buildActivity(NotificationsCleanActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // One holder is made for view type 0 and bound twice, as a RecyclerView does when it
        // reuses a row. Whatever binding position 0 left on the views must be overwritten for
        // position 1.
        RecyclerView.ViewHolder holder = activity.adapter.onCreateViewHolder((ViewGroup) activity.findViewById(R.id.notifications_list), 0);
        activity.adapter.onBindViewHolder(holder, 0);
        activity.adapter.onBindViewHolder(holder, 1);

        TextView subtitle = (TextView) holder.itemView.findViewById(R.id.subtitle);
        // The subtitle must be visible again and hold position 1's text, not keep the state
        // position 0 left.
        assertEquals(View.VISIBLE, subtitle.getVisibility());
        assertEquals("Sale 2", subtitle.getText().toString());
    }

    @Test
    public void swipingAwayTheAdRowLeavesTheNotificationsToClear() {
        storeTwoNotifications();
        context.getSharedPreferences("aos", 0).edit().putBoolean("first_time_use_notification_clean", false).apply();
        NotificationsCleanActivity activity = Robolectric.buildActivity(NotificationsCleanActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Adds the ad row to the adapter.
        activity.fillAdData();
        // The first dismiss at 0 removes the ad row. The second removes the row that moved up, a
        // notification, so one of the two stays in the provider.
        activity.adapter.onItemDismiss(0);
        activity.adapter.onItemDismiss(0);

        assertFalse(activity.isFinishing());
        assertEquals(1, NotificationLoader.load(context).size());
    }

    @Test
    public void settingsToggleAnAppAndSwitchTheCleanerOff() {
        ContentValues app = new ContentValues();
        app.put("PACKAGE_NAME", "com.example.shop");
        app.put("APP_NAME", "Shop");
        context.getContentResolver().insert(AppsProvider.contentUri, app);
        NotificationCleanerBlackListActivity activity = Robolectric.buildActivity(NotificationCleanerBlackListActivity.class).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.black_list_lv);
        // The inserted row gives no value for APP_IS_INTERCEPT_NOTIFICATION; after this click the
        // column reads 1.
        list.getAdapter().getView(0, null, list).performClick();
        // The try-with-resources closes the cursor even if the assertion fails.
        try (Cursor c = context.getContentResolver().query(AppsProvider.contentUri, new String[]{"APP_IS_INTERCEPT_NOTIFICATION"}, null, null, null)) {
            c.moveToFirst();
            assertEquals(1, c.getInt(0));
        }

        // Turning the switch off disables the cleaner and hides the blacklist.
        activity.findViewById(R.id.notification_switch).performClick();
        assertFalse(NotificationAccessChecker.isEnabled(context));
        assertEquals(View.GONE, activity.blackListLayout.getVisibility());
    }
}
