/*
 * Static helpers on installed apps, shared across features. App facts come straight from the
 * PackageManager. Backup rows and per-app flags are read and written through the AppsProvider and
 * BackupAppsProvider content URIs, using column names such as APP_APK_PATH and PACKAGE_NAME. The
 * actions only start system screens through intents and return without waiting for the user.
 */
package com.bririfen.clean.security.android.boost.appsmanager;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.bririfen.clean.security.android.boost.bean.AppBean;
import com.bririfen.clean.security.android.boost.dialog.AppUtils;
import com.bririfen.clean.security.android.boost.model.AppsProvider;
import com.bririfen.clean.security.android.boost.model.BackupAppsProvider;
import com.bririfen.clean.security.android.boost.notification.aggregation.NotificationAccessChecker;

import org.json.JSONArray;

import java.io.File;
import java.util.Collection;
import java.util.HashSet;

/**
 * The shared helpers on installed apps and their backup files: app facts, opening and
 * uninstalling, the backup folder, and the per-app flags kept in the apps table.
 */
public final class AppsHelper {

    /** Apps the lock screen offers first: messages, mail, photos, contacts, settings and the store. */
    static final String[] RECOMMENDED_LOCK_APPS = {
            "com.android.mms", "com.google.android.apps.messaging", "com.whatsapp", "com.facebook.orca",
            "com.google.android.gm", "com.android.email", "com.android.gallery3d", "com.google.android.apps.photos",
            "com.android.contacts", "com.android.settings", "com.android.vending"};

    /** Removes a backup APK and its row in the backup table. */
    public static void delete(Context context, File file) {
        // The row below is deleted whether or not the file existed, so a row whose file was
        // already removed is cleaned up as well.
        if (file.exists()) {
            file.delete();
        }
        // Matches on file.getPath(), while AppMoveTask stores getAbsolutePath(). The file must
        // therefore be given by its absolute path for its row to match.
        context.getContentResolver().delete(BackupAppsProvider.contentUri, "APP_APK_PATH=?", new String[]{file.getPath()});
    }

    /** The installed app as a row of the apps table, or null when it is not installed. */
    public static AppBean getAppBean(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            // Flags 0 asks only for basic package info. An uninstalled package throws
            // NameNotFoundException, which becomes the null return below.
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            ApplicationInfo app = info.applicationInfo;
            AppBean bean = new AppBean();
            bean.packageName = packageName;
            bean.appName = String.valueOf(app.loadLabel(pm));
            bean.version = info.versionName;
            bean.apkPath = app.sourceDir;
            File apk = new File(app.sourceDir);
            // Size and date describe the APK file at sourceDir, not the app's data or caches.
            bean.size = apk.length();
            bean.sizeText = AppUtils.formatSize(bean.size);
            bean.lastModifiedValue = apk.lastModified();
            bean.lastModified = String.valueOf(DateFormat.format("yyyy-MM-dd", bean.lastModifiedValue));
            // 1 is an app the user installed (it can be uninstalled), 2 a system app; user apps
            // sort first.
            bean.type = (app.flags & ApplicationInfo.FLAG_SYSTEM) == 0 ? 1 : 2;
            return bean;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Returns the app's label, or the package name itself when the app is not installed, so
     * callers still get text to show.
     */
    public static CharSequence getAppName(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationInfo(packageName, 0).loadLabel(pm);
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    /** The folder the apps manager saves APK backups to. */
    public static String getBackupDir() {
        // The folder is the external storage root plus "/AppsBackup". It is created by AppMoveTask
        // before copying, not here.
        return Environment.getExternalStorageDirectory().getPath() + File.separator + "AppsBackup";
    }

    /** A name that is safe as a file name: characters other than letters, digits, '.', '-' and '_' become '_'. */
    public static String toSafeFileName(String name) {
        // Java's \w is ASCII-only, so accented and non-Latin letters also become '_'. Example:
        // "Chrome 2.0+" becomes "Chrome_2.0_". A null name gives an empty string.
        return name == null ? "" : name.replaceAll("[^\\w.\\-]", "_");
    }

    public static void openApp(Activity activity, String packageName) {
        // Apps without a launcher activity have no launch intent; for them the app's system
        // details screen opens instead.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            activity.startActivity(intent);
        } else {
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName)));
        }
    }

    public static void uninstallApp(Activity activity, String packageName) {
        // Opens the system uninstall prompt. Removal happens only if the user confirms, and
        // nothing here waits for the outcome.
        activity.startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName)));
    }

    /** Apps the boost leaves alone from the start: this app, the home screen and the keyboard. */
    public static Collection<String> getDefaultIgnoreList(Context context) {
        // A set, so a package that is both a home app and the keyboard, or this app itself, is
        // listed once.
        HashSet<String> packages = new HashSet<String>();
        packages.add(context.getPackageName());
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // Adds every activity that can act as home, not only the launcher currently chosen as
        // default.
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(home, 0)) {
            packages.add(info.activityInfo.packageName);
        }
        String ime = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        if (!TextUtils.isEmpty(ime)) {
            // The setting holds a component name such as "com.example.ime/.Service"; the part
            // before '/' is the package.
            packages.add(ime.split("/")[0]);
        }
        return packages;
    }

    /** The installed apps of RECOMMENDED_LOCK_APPS. */
    public static HashSet<String> getRecommendedLockApps(Context context) {
        HashSet<String> packages = new HashSet<String>();
        // Keeps only the listed packages that are installed; the set does not keep the array's
        // order.
        for (String packageName : RECOMMENDED_LOCK_APPS) {
            if (AppUtils.isInstalled(context, packageName)) {
                packages.add(packageName);
            }
        }
        return packages;
    }

    /**
     * The apps the app-locker entry shows before the locker is set up: those the apps table marks
     * as recommended to lock.
     */
    public static HashSet<String> getLockedApps(Context context) {
        HashSet<String> packages = new HashSet<String>();
        // Matches the flag as the string "1". Rows with any other value give nothing, and a null
        // cursor gives an empty set.
        Cursor cursor = context.getContentResolver().query(AppsProvider.contentUri, new String[]{"PACKAGE_NAME"},
                "APP_IS_RECOMMENDED_LOCK=?", new String[]{"1"}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                packages.add(cursor.getString(0));
            }
            cursor.close();
        }
        return packages;
    }

    /** Marks the apps of the server's notification white list as intercepted in the apps table. */
    public static void saveNotificationWhiteList(Context context, JSONArray list) {
        if (list == null) {
            return;
        }
        ContentValues values = new ContentValues();
        // One ContentValues serves every update because only the flag is written. A package
        // without a row in the apps table is left unchanged, since update touches matching rows
        // only.
        values.put("APP_IS_INTERCEPT_NOTIFICATION", 1);
        for (int i = 0; i < list.length(); i++) {
            String packageName = list.optString(i);
            // Empty names are skipped, so no update runs with an empty selection argument.
            if (!TextUtils.isEmpty(packageName)) {
                context.getContentResolver().update(AppsProvider.contentUri, values, "PACKAGE_NAME=?", new String[]{packageName});
            }
        }
    }

    /**
     * Whether the notification cleaner takes the app's notifications: its flag in the apps table,
     * or, for an app not in the table yet, whether the notification white list names it.
     */
    public static boolean shouldIntercept(Context context, String packageName) {
        // Selects only the flag column, which getInt(0) below reads.
        Cursor cursor = context.getContentResolver().query(AppsProvider.contentUri, new String[]{"APP_IS_INTERCEPT_NOTIFICATION"},
                "PACKAGE_NAME=?", new String[]{packageName}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // The first matching row decides. A stored 0 means the app is not intercepted,
                    // even when the white list names it.
                    return cursor.getInt(0) == 1;
                }
            } finally {
                // finally closes the cursor on the return above as well.
                cursor.close();
            }
        }
        // Reached with a null cursor or no matching row; the default white list then decides.
        return NotificationAccessChecker.getDefaultWhiteList(context).contains(packageName);
    }
}
