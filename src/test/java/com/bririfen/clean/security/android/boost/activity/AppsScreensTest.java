/*
 * Drives five app-management screens through their real views against Robolectric's package
 * manager, usage stats and the app's content providers. Helpers insert rows into AppsProvider and
 * read single columns back. The waitUntil helper alternates real sleeps with looper time until a
 * condition holds. Rows are found through getView on the list's adapter. Each test arranges data,
 * opens a screen, clicks the same views a user would and asserts on the resulting intent, provider
 * row, file or preference.
 */
package com.bririfen.clean.security.android.boost.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageStatsManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.model.AppsProvider;
import com.bririfen.clean.security.android.boost.model.BackupAppsProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Apps manager, backup history, ignore list, locked apps and lock settings, driven through their screens. */
@RunWith(RobolectricTestRunner.class)
public class AppsScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The screens load on background threads (and retry empty loads a second later): waits for them. */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds, each of 20 ms real time and 100 ms of looper time: about 6 s of real
        // waiting and 30 s of simulated time before the final assertion fails the test.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    /** The row of the list that shows this name in the given text view, or null. */
    private static View row(ListView list, int textId, String name) {
        ListAdapter adapter = list.getAdapter();
        // A null adapter yields null. getView with no convertView inflates a fresh row each call,
        // so the returned view is not one of the list's children, but its click listeners are the
        // adapter's own.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, list);
            TextView text = (TextView) view.findViewById(textId);
            if (text != null && name.equals(text.getText().toString())) {
                return view;
            }
        }
        return null;
    }

    private void addAppRow(String packageName, String name, String column, int value) {
        ContentValues row = new ContentValues();
        row.put("PACKAGE_NAME", packageName);
        row.put("APP_NAME", name);
        row.put("APP_TYPE", 1);
        row.put("APP_IS_UNINSTALL", 0);
        // The given column goes in last, so it can override the defaults above. For example,
        // APP_IS_UNINSTALL 1 replaces the 0.
        row.put(column, value);
        context.getContentResolver().insert(AppsProvider.contentUri, row);
    }

    private int column(String packageName, String column) {
        try (Cursor c = context.getContentResolver().query(AppsProvider.contentUri, null,
                "PACKAGE_NAME=?", new String[]{packageName}, null)) {
            // If no row matches, moveToFirst is false and getInt throws, so the package must have
            // been inserted first.
            c.moveToFirst();
            return c.getInt(c.getColumnIndexOrThrow(column));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void appsManagerListsAnInstalledAppAndUninstallsIt() throws Exception {
        // A real temp file backs sourceDir, so code that reads the APK's path finds a file there.
        File apk = File.createTempFile("notes", ".apk");
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.notes";
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.nonLocalizedLabel = "Notes";
        shadowOf(context.getPackageManager()).installPackage(info);
        // A solid red 8×8 icon lets the later check recognise it by its first pixel.
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        shadowOf(context.getPackageManager()).setApplicationIcon(info.packageName,
                new BitmapDrawable(context.getResources(), red));

        final AppsManagerActivity screen = Robolectric.buildActivity(AppsManagerActivity.class).setup().get();
        shadowOf(screen).clickMenuItem(R.id.menu_backup_refresh);
        waitUntil(() -> row(screen.listView, R.id.name, "Notes") != null);
        View notes = row(screen.listView, R.id.name, "Notes");
        assertEquals("V1.0", ((TextView) notes.findViewById(R.id.version)).getText().toString());

        // the laid-out row shows the app's icon ("pkg://" through Picasso)
        waitUntil(() -> {
            for (int i = 0; i < screen.listView.getChildCount(); i++) {
                View child = screen.listView.getChildAt(i);
                TextView name = (TextView) child.findViewById(R.id.name);
                if (name != null && "Notes".contentEquals(name.getText())) {
                    Drawable icon = ((ImageView) child.findViewById(R.id.icon)).getDrawable();
                    return icon instanceof BitmapDrawable
                            && ((BitmapDrawable) icon).getBitmap().getPixel(0, 0) == Color.RED;
                }
            }
            return false;
        });

        notes.findViewById(R.id.app_option_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup actions = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.operation_item_container);
        // The dialog offers three actions; the second one, at index 1, is uninstall, which starts
        // ACTION_DELETE with a package: URI.
        assertEquals(3, actions.getChildCount());
        actions.getChildAt(1).performClick();
        Intent uninstall = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.notes", uninstall.getDataString());
    }

    @Test
    public void clearingTheAppsSearchLeavesUninstalledAppsOut() throws Exception {
        addAppRow("com.example.notes", "Notes", "APP_IS_LOCKED", 0);
        // A row marked as uninstalled must stay out of the list once the search filter is cleared.
        addAppRow("com.example.old", "Old", "APP_IS_UNINSTALL", 1);
        final AppsManagerActivity screen = Robolectric.buildActivity(AppsManagerActivity.class).setup().get();
        waitUntil(() -> row(screen.listView, R.id.name, "Notes") != null);

        // Typing a filter and then clearing it makes the list rebuild from the unfiltered data.
        screen.searchEdit.setText("Not");
        screen.searchEdit.setText("");
        assertNotNull(row(screen.listView, R.id.name, "Notes"));
        assertNull(row(screen.listView, R.id.name, "Old"));
    }

    @Test
    public void backupHistoryListsABackupAndDeletesItsFileAndRow() throws Exception {
        // A real file lets the test check afterwards that deleting the backup removes it from
        // disk.
        File apk = File.createTempFile("Notes_1.0", ".apk");
        ContentValues row = new ContentValues();
        row.put("PACKAGE_NAME", "com.example.notes");
        row.put("APP_NAME", "Notes");
        row.put("APP_VERSION", "1.0");
        row.put("APP_APK_PATH", apk.getPath());
        context.getContentResolver().insert(BackupAppsProvider.contentUri, row);

        AppsBackupHistoryActivity screen = Robolectric.buildActivity(AppsBackupHistoryActivity.class).setup().get();
        // No waiting here: the history list is already filled when setup returns.
        View notes = row(screen.listView, R.id.name, "Notes");
        assertNotNull(notes);
        notes.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup actions = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.operation_item_container);
        // Index 1 of the backup dialog's actions is the delete action.
        actions.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(apk.exists());
        try (Cursor c = context.getContentResolver().query(BackupAppsProvider.contentUri, null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
        assertEquals(0, screen.listView.getAdapter().getCount());
    }

    @Test
    public void ignoreListAddsAnAppFromTheAddPage() throws Exception {
        // IS_CLEAN_WHITE 0 keeps the app off the ignore list, so it appears only on the add page.
        addAppRow("com.example.notes", "Notes", "IS_CLEAN_WHITE", 0);
        final AppsStatusManagerActivity screen = Robolectric.buildActivity(AppsStatusManagerActivity.class,
                new Intent(context, AppsStatusManagerActivity.class).putExtra("PAGE_TARGET", 1)).setup().get();
        waitUntil(() -> screen.adapter != null);
        // Mode 1 shows the "add to ignore list" header: it opens the apps not yet listed.
        screen.listView.getAdapter().getView(0, null, screen.listView).performClick();
        waitUntil(() -> screen.mode == 2 && row(screen.listView, R.id.app_name, "Notes") != null);

        row(screen.listView, R.id.app_name, "Notes").findViewById(R.id.app_option_layout).performClick();
        // Clicking the row's option area stores the app as ignored.
        assertEquals(1, column("com.example.notes", "IS_CLEAN_WHITE"));
    }

    @Test
    public void appLockerUnlocksALockedApp() throws Exception {
        addAppRow("com.example.bank", "Bank", "APP_IS_LOCKED", 1);
        // Marking the locker as initialised and giving the app a usage-stats entry lets the
        // locked-apps page list it.
        context.getSharedPreferences("aos", Context.MODE_PRIVATE).edit().putBoolean("apps_locker_initialized", true).commit();
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usm).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName("com.example.bank").build());

        final AppsStatusManagerActivity screen = Robolectric.buildActivity(AppsStatusManagerActivity.class,
                new Intent(context, AppsStatusManagerActivity.class).putExtra("PAGE_TARGET", 2)).setup().get();
        waitUntil(() -> row(screen.listView, R.id.app_name, "Bank") != null);
        // With PAGE_TARGET 2 the screen reports mode 1.
        assertEquals(1, screen.mode);

        row(screen.listView, R.id.app_name, "Bank").findViewById(R.id.app_option_layout).performClick();
        assertEquals(0, column("com.example.bank", "APP_IS_LOCKED"));
    }

    @Test
    public void lockSettingsStoreTheChosenRelockDelay() {
        AppLockSettingsActivity screen = Robolectric.buildActivity(AppLockSettingsActivity.class).setup().get();
        screen.findViewById(R.id.delay_relock_item).performClick();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = dialog.getListView();
        // Selects the fourth choice, position 3 with id 3; after OK, the preference must hold 30.
        choices.performItemClick(choices.getAdapter().getView(3, null, choices), 3, 3);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(30L, PreferenceManager.getDefaultSharedPreferences(context).getLong("app_lock_delay_time", 0L));
    }
}
