/*
 * Drives NotificationMonitorService as a notification listener with hand-built
 * StatusBarNotifications and reads stored rows back through NotificationLoader. The rows an app
 * decides on live in AppsProvider: a row with APP_IS_INTERCEPT_NOTIFICATION set makes the service
 * store that app's notification and cancel it. With no row, the notification stays active and
 * nothing is stored. The summary test skips the service: it writes rows straight into
 * NotificationProvider and checks what NotificationAggregator posts under NOTIFICATION_ID, before
 * and after NotificationLoader.stopLoading.
 */
package com.bririfen.clean.security.android.boost.notification.aggregation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.bririfen.clean.security.android.boost.model.AppsProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNotificationListenerService;

import java.util.List;

/** The notification cleaner takes other apps' notifications into its store and keeps its summary. */
@RunWith(RobolectricTestRunner.class)
public class NotificationCleanerTest {
    private static final String SHOP = "com.example.shop";

    private Context context;
    private NotificationMonitorService service;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Listener access is switched on before each service is built, so every test starts with
        // access granted.
        NotificationAccessChecker.setAccessEnabled(context, true);
        service = Robolectric.buildService(NotificationMonitorService.class).create().get();
    }

    private StatusBarNotification post(String packageName) {
        Notification notification = new Notification.Builder(context, "shop")
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle("Sale")
                .setContentText("Half price today")
                .build();
        // The values that matter later are the id 7 and the post time 1000. The first test expects
        // exactly these in the stored row, so the stored time is the post time and not the clock.
        StatusBarNotification sbn = new StatusBarNotification(packageName, packageName, 7, null, 10123, 0, 0,
                notification, Process.myUserHandle(), 1000L);
        ShadowNotificationListenerService shadow = Shadow.extract(service);
        // The notification is registered in the shadow before onNotificationPosted runs. This
        // makes getActiveNotifications report it, so a cancel by the service shows up as an empty
        // array.
        shadow.addActiveNotification(sbn);
        service.onNotificationPosted(sbn);
        return sbn;
    }

    private void store(String packageName, int id) {
        ContentValues values = new ContentValues();
        values.put("pkg", packageName);
        values.put("nid", id);
        values.put("title", "t" + id);
        // The time depends on the id, so ids 1 and 2 give 1001 and 1002 and the two rows stay
        // distinct.
        values.put("time", 1000L + id);
        context.getContentResolver().insert(NotificationProvider.CONTENT_URI, values);
    }

    @Test
    public void notificationOfInterceptedAppIsStoredAndCancelled() throws Exception {
        ContentValues app = new ContentValues();
        app.put("PACKAGE_NAME", SHOP);
        // This row opts SHOP into interception. The second test posts the same notification
        // without it.
        app.put("APP_IS_INTERCEPT_NOTIFICATION", 1);
        context.getContentResolver().insert(AppsProvider.contentUri, app);

        post(SHOP);

        // Polls at most 100 times with a 50 ms sleep, about 5 seconds, and stops early once the
        // array is empty. The cancel may arrive off the test thread.
        for (int i = 0; i < 100 && service.getActiveNotifications().length > 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(0, service.getActiveNotifications().length);
        List<InterceptedNotification> stored = NotificationLoader.load(context);
        assertEquals(1, stored.size());
        assertEquals(SHOP, stored.get(0).packageName);
        assertEquals(7, stored.get(0).id);
        assertEquals("Sale", stored.get(0).title);
        assertEquals("Half price today", stored.get(0).text);
        // This is the post time given in post(), not the time the row was written.
        assertEquals(1000L, stored.get(0).time);
    }

    @Test
    public void notificationOfAppNotInListIsLeftAlone() {
        post(SHOP);

        // No AppsProvider row exists for SHOP here, so the notification is still active and the
        // store is empty.
        assertEquals(1, service.getActiveNotifications().length);
        assertTrue(NotificationLoader.load(context).isEmpty());
    }

    @Test
    public void summaryNotificationShowsStoredCount() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        store(SHOP, 1);
        store(SHOP, 2);

        NotificationAggregator.updateAggregateNotification(context);
        Notification summary = shadowOf(manager).getNotification(NotificationAggregator.NOTIFICATION_ID);
        // Two stored rows give the count 2 in the summary title.
        assertEquals("2 junk notifications intercepted", summary.extras.getString(Notification.EXTRA_TITLE));

        // After stopLoading, the next update must remove the summary, so the shadow returns null
        // for NOTIFICATION_ID.
        NotificationLoader.stopLoading(context);
        NotificationAggregator.updateAggregateNotification(context);
        assertNull(shadowOf(manager).getNotification(NotificationAggregator.NOTIFICATION_ID));
    }
}
