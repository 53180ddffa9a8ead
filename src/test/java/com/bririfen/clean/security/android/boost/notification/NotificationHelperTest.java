/*
 * Feeds the delete PendingIntent that NotificationHelper builds for notification 121 to
 * NotificationBroadcastReceiver. The flag must go from true to false, and the saved show time must
 * stay.
 */
package com.bririfen.clean.security.android.boost.notification;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The showing flag of an own notification is set when shown and cleared when the user swipes it away. */
@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void deleteIntentClearsTheShowingFlag() {
        NotificationHelper.setShowing(context, 121, true);
        // A show time is saved so the last assertion can show that the receiver clears only the
        // flag.
        NotificationHelper.saveShowTime(context, 121);
        assertTrue(NotificationHelper.isShowing(context, 121));

        PendingIntent delete = NotificationHelper.createDeleteIntent(context, 121);
        // No swipe can happen in a unit test, so the receiver is called directly with the intent
        // held inside the PendingIntent.
        new NotificationBroadcastReceiver().onReceive(context, shadowOf(delete).getSavedIntent());

        assertFalse(NotificationHelper.isShowing(context, 121));
        assertTrue(NotificationHelper.getShowTime(context, 121) > 0L);
    }
}
