/*
 * Runs one insert, update, query and delete cycle through the ContentResolver against two
 * providers. roundTrip stores a single text column, changes it from first to second, and checks
 * the row count after each step, so it relies on the table starting empty.
 */
package com.bririfen.clean.security.android.boost.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.bririfen.clean.security.android.boost.notification.aggregation.NotificationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The providers declared in the manifest answer insert, query, update and delete on their URIs. */
@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private void roundTrip(Uri uri, String column, String first, String second) {
        ContentValues values = new ContentValues();
        values.put(column, first);
        Uri inserted = resolver.insert(uri, values);
        // The returned URI must be the table URI followed by a slash and a further segment.
        assertTrue(inserted.toString().startsWith(uri + "/"));

        values.put(column, second);
        // The update and the delete select by the column's current value, and each must match
        // exactly one row.
        assertEquals(1, resolver.update(uri, values, column + "=?", new String[]{first}));
        try (Cursor c = resolver.query(uri, null, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(second, c.getString(c.getColumnIndexOrThrow(column)));
        }
        assertEquals(1, resolver.delete(uri, column + "=?", new String[]{second}));
        // An empty query with no selection shows the row is gone from the table, not just hidden
        // by a filter.
        try (Cursor c = resolver.query(uri, null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
    }

    @Test
    public void backupAppsProviderStoresRows() {
        roundTrip(BackupAppsProvider.contentUri, "PACKAGE_NAME", "a.b", "c.d");
    }

    @Test
    public void notificationProviderStoresRows() {
        roundTrip(NotificationProvider.CONTENT_URI, "pkg", "a.b", "c.d");
    }
}
