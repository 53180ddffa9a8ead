/*
 * Checks how a package removal changes the two stores. A plain removal sets APP_IS_UNINSTALL on
 * the AppsProvider row and deletes only that package's rows from NotificationProvider. A removal
 * marked with EXTRA_REPLACING leaves both untouched. The first test reaches the receiver through
 * the manifest lookup, which proves the receiver is registered for the action. The second test
 * calls UninstallReceiver directly, because only the extra is being tested there.
 */
package com.bririfen.clean.security.android.boost.ptoer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.bririfen.clean.security.android.boost.model.AppsProvider;
import com.bririfen.clean.security.android.boost.notification.aggregation.NotificationLoader;
import com.bririfen.clean.security.android.boost.notification.aggregation.NotificationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The manifest's package receiver marks a removed app's row uninstalled and drops its stored notifications. */
@RunWith(RobolectricTestRunner.class)
public class UninstallReceiverTest {

    @Test
    public void packageRemovedMarksRowUninstalledAndDropsItsNotifications() {
        Context context = RuntimeEnvironment.getApplication();
        ContentValues row = new ContentValues();
        row.put("PACKAGE_NAME", "com.example.gone");
        // The row carries only the package name, so APP_IS_UNINSTALL keeps whatever the provider
        // fills in.
        context.getContentResolver().insert(AppsProvider.contentUri, row);
        // Notifications from two packages are stored so the result can show a selective delete:
        // two rows before, one after, and the survivor must be the mail app's.
        for (String pkg : new String[]{"com.example.gone", "com.example.mail"}) {
            ContentValues notification = new ContentValues();
            notification.put("pkg", pkg);
            notification.put("time", 1000L);
            context.getContentResolver().insert(NotificationProvider.CONTENT_URI, notification);
        }

        // Robolectric registers manifest receivers by action only (no data scheme), so the one it
        // found for the action gets the package intent directly.
        List<BroadcastReceiver> receivers = shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(Intent.ACTION_PACKAGE_REMOVED));
        // Exactly one receiver must answer the action. Otherwise receivers.get(0) could pick the
        // wrong one.
        assertEquals(1, receivers.size());
        // The package name travels as the scheme-specific part of the package: data URI, which the
        // receiver has to read.
        receivers.get(0).onReceive(context, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.gone")));

        try (Cursor c = context.getContentResolver().query(AppsProvider.contentUri, null,
                "PACKAGE_NAME = ?", new String[]{"com.example.gone"}, null)) {
            c.moveToFirst();
            assertEquals(1, c.getInt(c.getColumnIndexOrThrow("APP_IS_UNINSTALL")));
        }
        // One of the two notification rows is left.
        assertEquals(1, NotificationLoader.load(context).size());
        assertEquals("com.example.mail", NotificationLoader.load(context).get(0).packageName);
    }

    @Test
    public void removalBeforeAnUpdateKeepsTheRowAndItsNotifications() {
        Context context = RuntimeEnvironment.getApplication();
        ContentValues row = new ContentValues();
        row.put("PACKAGE_NAME", "com.example.mail");
        context.getContentResolver().insert(AppsProvider.contentUri, row);
        ContentValues notification = new ContentValues();
        notification.put("pkg", "com.example.mail");
        notification.put("time", 1000L);
        context.getContentResolver().insert(NotificationProvider.CONTENT_URI, notification);

        // EXTRA_REPLACING set to true marks the removal as the first half of an update.
        new UninstallReceiver().onReceive(context, new Intent(Intent.ACTION_PACKAGE_REMOVED,
                Uri.parse("package:com.example.mail")).putExtra(Intent.EXTRA_REPLACING, true));

        try (Cursor c = context.getContentResolver().query(AppsProvider.contentUri, null,
                "PACKAGE_NAME = ?", new String[]{"com.example.mail"}, null)) {
            c.moveToFirst();
            // The flag reads 0 and the single notification row stays, so nothing was changed for
            // an update.
            assertEquals(0, c.getInt(c.getColumnIndexOrThrow("APP_IS_UNINSTALL")));
        }
        assertEquals(1, NotificationLoader.load(context).size());
    }
}
