/*
 * Keeps the AppsProvider table of installed apps in step with package add and remove broadcasts.
 * On an add, AppsHelper builds an AppBean, and the number of rows stored for that package decides
 * the write. One row is updated in place. Several rows are replaced by one new row that keeps the
 * first row's clean-white and notification-intercept flags. No row gives a fresh row. On a removal
 * that is not part of a replace, the row is marked uninstalled, the app's cached and stored
 * notifications are dropped on API 18 and up, and listeners are told through EventBus.
 */
package com.bririfen.clean.security.android.boost.ptoer;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.text.TextUtils;

import com.bririfen.clean.security.android.boost.appsmanager.AppsHelper;
import com.bririfen.clean.security.android.boost.model.AppsProvider;
import com.bririfen.clean.security.android.boost.event.TextHolder;
import com.bririfen.clean.security.android.boost.event.AppsChangedEvent;
import com.bririfen.clean.security.android.boost.bean.AppBean;
import com.bririfen.clean.security.android.boost.notification.aggregation.NotificationAccessChecker;
import com.bririfen.clean.security.android.boost.notification.aggregation.NotificationMonitorService;
import com.bririfen.clean.security.android.boost.notification.aggregation.NotificationProvider;


import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import de.greenrobot.event.EventBus;

public class UninstallReceiver extends BroadcastReceiver {
    public UninstallReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Both actions are matched case-insensitively and need a data URI, which carries the
        // package as "package:<name>".
        if (intent != null && ("android.intent.action.PACKAGE_ADDED".equalsIgnoreCase(intent.getAction()) || "android.intent.action.PACKAGE_REMOVED".equalsIgnoreCase(intent.getAction())) && intent.getData() != null) {

            String packageName = intent.getData().toString();
            if (packageName.startsWith("package:")) {
                // 8 is the length of "package:", so "package:com.example.app" yields
                // "com.example.app". Data without that scheme prefix is ignored.
                packageName = packageName.substring(8);
            } else {
                return;
            }

            // The literal is the receiver of endsWith, so this returns when the package name is a
            // suffix of "com.fw.appshare", the exact name included.
            if ("com.fw.appshare".endsWith(packageName)) {
                return;
            }
            // Any exception in either branch is swallowed by the empty catch at the end. A failed
            // query or write then stops the work where it failed and posts no event.
            try {
                if ("android.intent.action.PACKAGE_ADDED".equalsIgnoreCase(intent.getAction())) {
                    AppBean appBean = AppsHelper.getAppBean(context, packageName);
                    // A null bean skips the table and the AppsChangedEvent.
                    if (appBean != null) {

                        // The row count for the package picks the write: exactly one row, more
                        // than one row, or none, where a null cursor also counts as none.
                        Cursor cursor = context.getContentResolver().query(AppsProvider.contentUri, null, "PACKAGE_NAME='" + packageName + "'", null, null);
                        if (cursor != null && cursor.getCount() == 1) {
                            cursor.moveToFirst();
                            // The stored uninstall flag picks APP_UPDATE_TYPE. A row marked
                            // uninstalled (1) gets type 0, as for a fresh install, and any other
                            // value gets type 1, an update. Name, type and the clean-white and
                            // intercept flags stay as stored.
                            int isUninstalled = cursor.getInt(cursor.getColumnIndex("APP_IS_UNINSTALL"));
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("APP_VERSION", appBean.version);
                            contentValues.put("APP_SIZE", appBean.sizeText);
                            contentValues.put("APP_LAST_MODI_VALUE", appBean.lastModifiedValue);
                            contentValues.put("APP_LAST_MODI", appBean.lastModified);
                            contentValues.put("APP_SIZE_VALUE", appBean.size);
                            contentValues.put("APP_APK_PATH", appBean.apkPath);
                            contentValues.put("APP_IS_UNINSTALL", 0);
                            if (isUninstalled == 1) {
                                contentValues.put("APP_UPDATE_TYPE", 0);
                            } else {
                                contentValues.put("APP_UPDATE_TYPE", 1);
                            }

                            context.getContentResolver().update(AppsProvider.contentUri, contentValues, "PACKAGE_NAME='" + packageName + "'", null);
                        } else if (cursor != null && cursor.getCount() > 1) {
                            cursor.moveToFirst();
                            // Only the first row's flags are kept. The other duplicates' values
                            // are lost when all rows for the package are deleted and a single row
                            // with update type 1 is inserted.
                            int isCleanWhite = cursor.getInt(cursor.getColumnIndex("IS_CLEAN_WHITE"));
                            int appIsIntercept = cursor.getInt(cursor.getColumnIndex("APP_IS_INTERCEPT_NOTIFICATION"));

                            context.getContentResolver().delete(AppsProvider.contentUri, "PACKAGE_NAME='" + packageName + "'", null);
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("APP_NAME", appBean.appName);
                            contentValues.put("PACKAGE_NAME", appBean.packageName);
                            contentValues.put("APP_VERSION", appBean.version);
                            contentValues.put("APP_SIZE", appBean.sizeText);
                            contentValues.put("APP_LAST_MODI_VALUE", appBean.lastModifiedValue);
                            contentValues.put("APP_LAST_MODI", appBean.lastModified);
                            contentValues.put("APP_SIZE_VALUE", appBean.size);
                            contentValues.put("APP_APK_PATH", appBean.apkPath);
                            contentValues.put("APP_TYPE", appBean.type);
                            contentValues.put("APP_IS_UNINSTALL", 0);
                            contentValues.put("IS_CLEAN_WHITE", isCleanWhite);

                            contentValues.put("APP_UPDATE_TYPE", 1);

                            contentValues.put("APP_IS_INTERCEPT_NOTIFICATION", appIsIntercept);

                            context.getContentResolver().insert(AppsProvider.contentUri, contentValues);
                        } else {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("APP_NAME", appBean.appName);
                            contentValues.put("PACKAGE_NAME", appBean.packageName);
                            contentValues.put("APP_VERSION", appBean.version);
                            contentValues.put("APP_SIZE", appBean.sizeText);
                            contentValues.put("APP_LAST_MODI_VALUE", appBean.lastModifiedValue);
                            contentValues.put("APP_LAST_MODI", appBean.lastModified);
                            contentValues.put("APP_SIZE_VALUE", appBean.size);
                            contentValues.put("APP_APK_PATH", appBean.apkPath);
                            contentValues.put("APP_TYPE", appBean.type);
                            contentValues.put("APP_IS_UNINSTALL", 0);
                            // A new app starts outside the clean white list with update type 0,
                            // and its intercept flag comes from AppsHelper.shouldIntercept.
                            contentValues.put("IS_CLEAN_WHITE", 0);
                            contentValues.put("APP_UPDATE_TYPE", 0);
                            boolean isNotificationIntercepted = AppsHelper.shouldIntercept(context,
                                    appBean.packageName);
                            contentValues.put("APP_IS_INTERCEPT_NOTIFICATION", isNotificationIntercepted ? 1 : 0);
                            context.getContentResolver().insert(AppsProvider.contentUri, contentValues);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                        // The event is posted after whichever of the three writes ran, so
                        // listeners reload once per added package.
                        EventBus.getDefault().post(new AppsChangedEvent());
                    }
                } else if ("android.intent.action.PACKAGE_REMOVED".equalsIgnoreCase(intent.getAction())
                        && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                    // On removal the row is only marked uninstalled, not deleted. Its flags
                    // therefore survive a later reinstall through the single-row branch. The
                    // removal that comes before an update is skipped, so the update keeps the
                    // app's stored notifications and the later add counts as an update.
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("APP_IS_UNINSTALL", 1);
                    context.getContentResolver().update(AppsProvider.contentUri, contentValues, "PACKAGE_NAME='" + packageName + "'", null);
                    // TextHolder carries the removed package name to EventBus subscribers.
                    EventBus.getDefault().post(new TextHolder(packageName));

                    // The notification cleanup runs only from API 18. On older versions only the
                    // uninstall flag and the TextHolder event are applied.
                    if (Build.VERSION.SDK_INT >= 18) {
                        removeNotificationsForPackage(packageName);
                        try {
                            String deleteQueryString = "pkg = '" + packageName + "'";
                            // A failed delete of stored notification rows is only logged, so
                            // NotificationAccessChecker.refresh still runs.
                            context.getContentResolver().delete(NotificationProvider.CONTENT_URI,
                                    deleteQueryString, null);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        NotificationAccessChecker.refresh(context);
                    }
                }
            } catch (Exception e) {

            }

        }
    }

    /**
     * Removes from NotificationMonitorService's static cache every entry whose key contains the
     * package name as a substring, so keys of a package whose name includes this one also match.
     * Keys are gathered first and removed after the loop, because removing while iterating
     * entrySet can throw ConcurrentModificationException on maps such as HashMap.
     */
    private static void removeNotificationsForPackage(String packageName) {
        List<String> keysToRemove = new ArrayList<String>();

        // A null or empty cache, or an empty package name, returns before any scan.
        if (NotificationMonitorService.notificationCache == null ||
                NotificationMonitorService.notificationCache.isEmpty() ||
                TextUtils.isEmpty(packageName)) return;

        for (Map.Entry<String, ?> entry : NotificationMonitorService.notificationCache.entrySet()) {
            String key = entry.getKey();
            if (key.contains(packageName)) {
                keysToRemove.add(entry.getKey());
            }
        }

        if (!keysToRemove.isEmpty()) {
            for (String key : keysToRemove) {
                NotificationMonitorService.notificationCache.remove(key);
            }
        }
    }
}
