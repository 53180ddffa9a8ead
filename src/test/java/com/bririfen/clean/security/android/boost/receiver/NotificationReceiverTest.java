/*
 * Calls NotificationReceiver with the torch action and a pkg extra, then inflates the RemoteViews
 * of notification 1001 from the shadow NotificationManager. It checks which drawable the torch
 * icon was made from. When the pkg names another app, nothing may be posted under 1001.
 */
package com.bririfen.clean.security.android.boost.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bririfen.clean.security.android.boost.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The torch button of the toolbar notification redraws notification 1001 with the torch's new state. */
@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    private void pressTorch(String pkg) {
        new NotificationReceiver().onReceive(context,
                new Intent("com.android.notification.shorcut.torch").putExtra("pkg", pkg));
    }

    @Test
    public void torchBroadcastRedrawsTheToolbarNotificationSwitchedOn() {
        pressTorch(context.getPackageName());

        Notification notification = shadowOf(nm).getNotification(1001);
        // The RemoteViews are inflated under a throwaway parent to get a real view tree in which
        // to look up the icon.
        View view = notification.contentView.apply(context, new FrameLayout(context));
        ImageView icon = (ImageView) view.findViewById(R.id.torch_action_icon);
        // Drawables cannot be compared directly, so the test compares the resource id the drawable
        // was created from. With the torch off at the start, one press must give the on icon.
        assertEquals(R.drawable.ic_notify_shortcut_torch_on, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void torchBroadcastOfAnotherAppIsIgnored() {
        pressTorch("com.other.app");

        // Null means the receiver posted nothing for a package other than the app's own.
        assertNull(shadowOf(nm).getNotification(1001));
    }
}
