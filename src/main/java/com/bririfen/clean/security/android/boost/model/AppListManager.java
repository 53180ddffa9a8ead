/*
 * Scans the installed packages and rewrites the app list table, carrying each package's
 * clean-white, locked and intercept-notification flags over from the rows already stored.
 * syncAppList queries AppsProvider first. If rows exist and no refresh is forced, it only fetches
 * the notification white list. Otherwise it reads the flags from the current rows (forced refresh
 * only), builds an AppBean per installed package, deletes the table through the provider, merges
 * one-time default lists tracked in the "aos" preferences, and inserts every row in one
 * transaction through AppsDbHelper. On success it sets APPS_DB_INITED and calls onAppListUpdated
 * on each listener.
 */
package com.bririfen.clean.security.android.boost.model;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.bririfen.clean.security.android.boost.appsmanager.AppsHelper;
import com.bririfen.clean.security.android.boost.bean.AppBean;
import com.bririfen.clean.security.android.boost.notification.aggregation.NotificationAccessChecker;
import com.bririfen.clean.security.android.boost.notification.aggregation.WhiteListFetcher;
import com.fw.basemodules.util.PackageUtils;
import com.fw.basemodules.util.StringCodec;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AppListManager //扫描并管理app列表
{
    /**
     * Lazily created singleton that holds only the application context.
     */
    private static AppListManager instance = null;
    public List<AppListListener> listeners = new ArrayList<>();
    private Context context;

    private AppListManager(Context context)
    {
        // Keeping the application context rather than the caller's context means the singleton
        // does not hold an Activity alive.
        this.context = context.getApplicationContext();
    }

    public static AppListManager getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new AppListManager(context);
        }

        return instance;
    }

    /**
     * Synchronized on the singleton, so an init task and a refresh task run one after the other
     * instead of interleaving the delete and the inserts. With forceRefresh false and a non-empty
     * table, the method returns early; with an empty table, the flag sets hold only the defaults
     * added below.
     */
    final synchronized void syncAppList(boolean forceRefresh)
    {
        HashSet<String> cleanWhiteSet = new HashSet<>();
        HashSet<String> lockedSet = new HashSet<>();
        HashSet<String> interceptNotificationSet = new HashSet<>();
        Cursor c = null;

        try
        {
            c = context.getContentResolver().query(AppsProvider.contentUri
                    , null, null, null, null);

            // Normal startup path: the table is already filled, so only the remote white list is
            // checked and nothing is rescanned.
            if (c != null && c.getCount() > 0 && !forceRefresh)
            {
                fetchNotificationWhiteList();
                return;
            } else
            {
                // Only a forced refresh reads the old rows, so that the flags a row carried
                // survive the delete-and-reinsert below.
                if (c != null && c.getCount() > 0 && forceRefresh)
                {
                    c.moveToFirst();

                    while (!c.isAfterLast())
                    {
                        String pkgName = c.getString(c.getColumnIndexOrThrow("PACKAGE_NAME"));

                        if (c.getInt(c.getColumnIndexOrThrow("IS_CLEAN_WHITE")) == 1)
                        {
                            cleanWhiteSet.add(pkgName);
                        }

                        if (c.getInt(c.getColumnIndexOrThrow("APP_IS_LOCKED")) == 1)
                        {
                            lockedSet.add(pkgName);
                        }

                        if (c.getInt(c.getColumnIndexOrThrow("APP_IS_INTERCEPT_NOTIFICATION")) == 1)
                        {
                            interceptNotificationSet.add(pkgName);
                        }

                        c.moveToNext();
                    }
                }
            }
        } catch (Exception e)
        {
            // A failed query is only logged; the scan below still runs with whatever flags were
            // collected before the failure.
            e.printStackTrace();
        } finally
        {
            // Runs on every path, including the early return above, so the cursor is always
            // released.
            if (c != null)
            {
                c.close();
            }
        }

        Set<String> apkPkgs = PackageUtils.getInstalledPackages(context);
        List<AppBean> apkApps = new ArrayList<>();
        //扫描所有的apps
        onLoadStart();

        // No installed packages reported means the stored table is left as it is and only the
        // empty callback runs.
        if (apkPkgs != null && apkPkgs.size() == 0)
        {
            onLoadEmpty();
            return;
        }

        // One AppBean per package; onAppLoaded fires once per package, giving a progress count
        // equal to apkPkgs.size().
        for (String pkg : apkPkgs)
        {
            AppBean bean = AppsHelper.getAppBean(context, pkg);
            apkApps.add(bean);
            onAppLoaded();
        }

        //数据库全部重写一遍。
        clearAppsTable();
        // The table is emptied through the provider before the inserts, which go straight to the
        // database through AppsDbHelper.
        SharedPreferences prefs = context.getSharedPreferences("aos",
                Context.MODE_PRIVATE);

        // The defaults are merged only on the first run that reaches here. The flag is written
        // with commit, synchronously, so later runs rely solely on the IS_CLEAN_WHITE values read
        // back from the table.
        if (!prefs.getBoolean("added_default_ignore_list_apps", false))
        {
            //添加默认的清理白查名单
            //由于之前的列表是 read already 了。
            //因此 这里要保证 默认 的 白名单 加到里面 去
            //在 shared pref 里面保存一个 键值对 表明是否 已经 add 过 了
            cleanWhiteSet.addAll(AppsHelper.getDefaultIgnoreList(context));
            prefs.edit().putBoolean("added_default_ignore_list_apps", true).commit();
        }

        // Same one-time merge, for the default notification white list into the intercept set.
        if (!prefs.getBoolean("added_default_notification_white_list", false))
        {
            //添加默认的 通知栏白名单列表
            interceptNotificationSet.addAll(
                    NotificationAccessChecker.getDefaultWhiteList(context));
            prefs.edit().putBoolean("added_default_notification_white_list", true).commit();
        }

        // The recommended-lock set is computed fresh on every run, not carried over from the old
        // rows.
        if (saveAppsToDb(apkApps, cleanWhiteSet, lockedSet, interceptNotificationSet
                , AppsHelper.getRecommendedLockApps(context)))
        {
            // This flag lives in the default preferences, not in the "aos" file used for the
            // one-time merge flags.
            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit().putBoolean("APPS_DB_INITED", true)
                    .apply();
            notifyListeners();
        } else
        {
            onLoadEmpty();
        }

        // A forced refresh skips the remote fetch; a non-forced run reaches this point only when
        // the table was empty or unreadable, and fetches after saving.
        if (!forceRefresh)
        {
            fetchNotificationWhiteList();
        }
    }

    /**
     * Requests at most once per timeout window. The window defaults to one day when none is
     * stored. Example: with no stored request time (0), the elapsed time is the current epoch
     * millis, far above a day, so the first call always requests.
     */
    private void fetchNotificationWhiteList()
    {
        try
        {
            SharedPreferences preferences = context.getSharedPreferences("aos"
                    , Context.MODE_PRIVATE);
            long lastRequestTime = preferences.getLong("NOTIFICATION_WHITE_LIST_LAST_REQUEST_TIME"
                    , 0);
            long timeOutCount = preferences.getLong("NOTIFICATION_WHITE_LIST_LAST_TIMEOUT "
                    , DateUtils.DAY_IN_MILLIS);

            if (System.currentTimeMillis() - lastRequestTime > timeOutCount)
            {
                String result = new WhiteListFetcher(context).request();

                if (!TextUtils.isEmpty(result))
                {
                    StringCodec encryptUtils = new StringCodec();
                    // The response is decoded with StringCodec before being parsed as JSON.
                    String strDecrypted = encryptUtils.decode(result
                            , -15);
                    JSONObject jsonObject = new JSONObject(strDecrypted);
                    JSONObject listObj = jsonObject.optJSONObject("data");
                    JSONArray list = listObj.optJSONArray("list");
                    // optLong returns 0 when "timeOut" is absent, so the next call's elapsed time
                    // exceeds the window and it requests again.
                    long timeOutCountNew = listObj.optLong("timeOut");
                    // The list, the request time and the new timeout are stored together in one
                    // apply. Any exception above, including a missing "data" object, skips this
                    // write, so the next call retries.
                    preferences.edit().putString("KEY_NOTIFICATION_WHITE_LIST", list
                            .toString()).putLong("NOTIFICATION_WHITE_LIST_LAST_REQUEST_TIME", System
                            .currentTimeMillis()).putLong("NOTIFICATION_WHITE_LIST_LAST_TIMEOUT ",
                            timeOutCountNew).apply();
                    AppsHelper.saveNotificationWhiteList(context, list);
                }
            }
        } catch (Exception e)
        {
            //donothing
        }
    }

    /**
     * Inserts all rows inside one transaction. Each flag column is 1 when the package is in the
     * matching set and 0 otherwise. Returns false only when an exception is thrown;
     * SQLiteDatabase.insert reports a failed row by returning -1 rather than throwing.
     */
    private boolean saveAppsToDb(List<AppBean> apps, HashSet<String> cleanWhiteSet,
                                 HashSet<String> lockedSet,
                                 HashSet<String> interceptNotificationSet,
                                 HashSet<String> recommendedSet)
    {
        SQLiteDatabase db = null;
        boolean result = true;

        try
        {
            AppsDbHelper dbHelper = new AppsDbHelper(context);
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();

            for (AppBean app : apps)
            {
                ContentValues values = new ContentValues();
                values.put("APP_NAME", app.appName);
                values.put("PACKAGE_NAME", app.packageName);
                values.put("APP_VERSION", app.version);
                values.put("APP_SIZE", app.sizeText);
                values.put("APP_LAST_MODI_VALUE", Long.valueOf(app.lastModifiedValue));
                values.put("APP_LAST_MODI", app.lastModified);
                values.put("APP_SIZE_VALUE", Long.valueOf(app.size));
                values.put("APP_APK_PATH", app.apkPath);
                values.put("APP_TYPE", Integer.valueOf(app.type));

                if (cleanWhiteSet.contains(app.packageName))
                {
                    values.put("IS_CLEAN_WHITE", Integer.valueOf(1));
                } else
                {
                    values.put("IS_CLEAN_WHITE", Integer.valueOf(0));
                }

                if (lockedSet.contains(app.packageName))
                {
                    values.put("APP_IS_LOCKED", Integer.valueOf(1));
                } else
                {
                    values.put("APP_IS_LOCKED", Integer.valueOf(0));
                }

                if (recommendedSet.contains(app.packageName))
                {
                    values.put("APP_IS_RECOMMENDED_LOCK", Integer.valueOf(1));
                } else
                {
                    values.put("APP_IS_RECOMMENDED_LOCK", Integer.valueOf(0));
                }

                if (interceptNotificationSet.contains(app.packageName))
                {
                    values.put("APP_IS_INTERCEPT_NOTIFICATION", Integer.valueOf(1));
                } else
                {
                    values.put("APP_IS_INTERCEPT_NOTIFICATION", Integer.valueOf(0));
                }

                // The _id column is not set here, so SQLite assigns it as the INTEGER PRIMARY KEY.
                db.insert("applist", null, values);
            }

            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e)
        {
            result = false;
            e.printStackTrace();
        } finally
        {
            if (db != null)
            {
                // Reached with an open transaction only when an exception skipped the
                // endTransaction call above. setTransactionSuccessful was then never called, so
                // ending it rolls back every insert.
                if (db.inTransaction())
                {
                    db.endTransaction();
                }
                db.close();
            }
        }

        return result;
    }

    /**
     * Deletes all rows through the content provider and returns false if that call throws.
     */
    private boolean clearAppsTable()
    {
        boolean result = true;

        try
        {
            context.getContentResolver().delete(AppsProvider.contentUri, null
                    , null);
        } catch (Exception e)
        {
            result = false;
            e.printStackTrace();
        }

        return result;
    }

    private void onLoadStart()
    {
        if (listeners != null)
        {
            for (AppListListener l : listeners)
            {
            }
        }
    }

    private void onAppLoaded()
    {
        if (listeners != null)
        {
            for (AppListListener l : listeners)
            {
            }
        }
    }

    private void onLoadEmpty()
    {
        if (listeners != null)
        {
            for (AppListListener l : listeners)
            {
            }
        }
    }

    /**
     * Listeners are called on the thread running syncAppList, after a successful save.
     */
    private void notifyListeners()
    {
        if (listeners != null)
        {
            for (AppListListener l : listeners)
            {
                l.onAppListUpdated();
            }
        }
    }

    public interface AppListListener
    {
        void onAppListUpdated();
    }

    /**
     * Opens database "fastuninstaller" at version 1; onUpgrade does no work.
     */
    public static final class AppsDbHelper extends SQLiteOpenHelper
    {
        private Context context;

        AppsDbHelper(Context context)
        {
            super(context, "fastuninstaller", null, 1);
            this.context = context;
        }

        @Override
        public final void onCreate(SQLiteDatabase sqLiteDatabase)
        {
            // saveAppsToDb never writes APP_IMAGE, APP_IS_PREINSTALL or APP_UPDATE_TYPE, so those
            // stay NULL, while APP_IS_UNINSTALL stays at its default of 0.
            String CREATE_APPS_TBL = "CREATE TABLE " + "applist"
                    + " (" + "_id" + " INTEGER PRIMARY KEY,"
                    + "APP_NAME" + " TEXT,"
                    + "PACKAGE_NAME" + " TEXT,"
                    + "APP_VERSION" + " TEXT,"
                    + "APP_SIZE" + " TEXT, "
                    + "APP_SIZE_VALUE" + " LONG, "
                    + "APP_LAST_MODI" + " TEXT, "
                    + "APP_LAST_MODI_VALUE" + " LONG, "
                    + "APP_IMAGE" + " TEXT,"
                    + "APP_APK_PATH" + " TEXT, "
                    + "APP_IS_PREINSTALL" + " TEXT, "
                    + "APP_TYPE" + " INTEGER, "
                    + "APP_UPDATE_TYPE" + " INTEGER, "
                    + "IS_CLEAN_WHITE" + " INTEGER,"
                    + "APP_IS_UNINSTALL" + " INTEGER DEFAULT 0, "
                    + "APP_IS_LOCKED" + " INTEGER DEFAULT 0, "
                    + "APP_IS_RECOMMENDED_LOCK" + " INTEGER DEFAULT 0, "
                    + "APP_IS_INTERCEPT_NOTIFICATION" + " INTEGER DEFAULT 0 )";
            sqLiteDatabase.execSQL(CREATE_APPS_TBL);
        }

        @Override
        public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion)
        {
            //不进行升级工作
        }
    }
}
