package com.bririfen.clean.security.android.boost.ptoer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.bririfen.clean.security.android.boost.model.AppsProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest's package receiver marks a removed app's row uninstalled. */
@RunWith(RobolectricTestRunner.class)
public class UninstallReceiverTest {

    @Test
    public void packageRemovedMarksRowUninstalled() {
        Context context = RuntimeEnvironment.getApplication();
        ContentValues row = new ContentValues();
        row.put("PACKAGE_NAME", "com.example.gone");
        context.getContentResolver().insert(AppsProvider.contentUri, row);

        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.gone")));
        shadowOf(Looper.getMainLooper()).idle();

        try (Cursor c = context.getContentResolver().query(AppsProvider.contentUri, null,
                "PACKAGE_NAME = ?", new String[]{"com.example.gone"}, null)) {
            c.moveToFirst();
            assertEquals(1, c.getInt(c.getColumnIndexOrThrow("APP_IS_UNINSTALL")));
        }
    }
}
