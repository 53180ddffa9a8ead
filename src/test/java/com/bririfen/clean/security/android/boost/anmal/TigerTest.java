/*
 * Tests Tiger's notification list, with one intercepted notification inserted into
 * NotificationProvider before each test. open stores the first-use flag in the "aos" preferences,
 * builds the activity and drains the main looper so the list is loaded. addAdRow then puts an ad
 * row at index 0 by hand. The tests check that the guide row and the ad row do not disturb how the
 * notification row below them is bound or dismissed.
 */
package com.bririfen.clean.security.android.boost.anmal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.bririfen.clean.security.android.boost.notification.aggregation.InterceptedNotification;
import com.bririfen.clean.security.android.boost.notification.aggregation.NotificationProvider;
import com.facebook.ads.NativeAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The second version's notification cleaner list. */
@RunWith(RobolectricTestRunner.class)
public class TigerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ContentValues values = new ContentValues();
        values.put("pkg", "com.example.shop");
        // This is the only notification row: package com.example.shop, id 1, time 1001.
        values.put("nid", 1);
        values.put("time", 1001L);
        context.getContentResolver().insert(NotificationProvider.CONTENT_URI, values);
    }

    private Tiger open(boolean firstTimeUse) {
        // apply updates the in-memory preferences at once, so the activity built next already sees
        // the flag. The test that passes true expects a guide row at position 0.
        context.getSharedPreferences("aos", 0).edit().putBoolean("first_time_use_notification_clean", firstTimeUse).apply();
        Tiger activity = Robolectric.buildActivity(Tiger.class).setup().get();
        // Runs the work queued on the main looper during setup, so the adapter holds its rows
        // before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Puts the ad row on top, as a loaded ad does. */
    private static void addAdRow(Tiger activity) {
        // The anonymous subclass overrides only getAdIcon, so binding the ad row finds an icon
        // without a real ad being loaded.
        activity.nativeAd = new NativeAd() {
            @Override
            public Image getAdIcon() {
                return new Image("file:///icon.png");
            }
        };
        InterceptedNotification ad = new InterceptedNotification();
        // The row gets the key that marks it as the ad row. Inserting it at index 0 moves the
        // notification to position 1.
        ad.key = "SSSS_AD_ITEM_KEY";
        activity.adapter.notifications.add(0, ad);
    }

    @Test
    public void swipingTheAdRowLeavesTheNotificationListed() {
        Tiger activity = open(false);
        addAdRow(activity);
        // Dismissing the ad row must not finish the activity or start another screen, since the
        // notification row is still listed.
        activity.adapter.onItemDismiss(0);
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void notificationRowShowsItsSubtitleAfterTheGuideRow() {
        Tiger activity = open(true);
        // One holder is bound first to position 0 and then to position 1. The second bind must
        // therefore undo whatever the guide-row bind changed on the subtitle.
        Tiger.NotificationViewHolder holder = (Tiger.NotificationViewHolder) activity.adapter.onCreateViewHolder(activity.recyclerView, 0);
        activity.adapter.onBindViewHolder(holder, 0);
        activity.adapter.onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.subtitleView.getVisibility());
    }

    @Test
    public void notificationRowShowsItsTimeAfterTheAdRow() {
        Tiger activity = open(false);
        addAdRow(activity);
        // Reusing one holder for the ad row and then for the notification row checks that the time
        // view is visible again after the ad-row bind.
        Tiger.NotificationViewHolder holder = (Tiger.NotificationViewHolder) activity.adapter.onCreateViewHolder(activity.recyclerView, 0);
        activity.adapter.onBindViewHolder(holder, 0);
        activity.adapter.onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.timeView.getVisibility());
    }
}
