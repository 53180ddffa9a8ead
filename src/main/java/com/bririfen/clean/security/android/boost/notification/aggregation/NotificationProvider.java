/*
 * Exposes one SQLite table, notification_table in notificationlist.db, through a ContentProvider
 * at CONTENT_URI. insert, query, update and delete all act on that table whatever the URI path,
 * take their filters from the selection arguments, and notify observers of the given URI after
 * writes. Errors never propagate to the caller: they become Uri.EMPTY, a null cursor or -1.
 */
package com.bririfen.clean.security.android.boost.notification.aggregation;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public final class NotificationProvider extends ContentProvider {
    /**
     * Must match the authority this provider is registered under, or resolvers using CONTENT_URI
     * will not reach it.
     */
    private static String authority = "com.bririfen.clean.security.android.boost.notificationlist";

    public static final Uri CONTENT_URI = Uri.parse("content://" + authority + "/notificationlist");
    private SQLiteOpenHelper dbHelper = null;

    @Override
    public boolean onCreate() {
        // SQLiteOpenHelper opens the database only on the first getWritableDatabase or
        // getReadableDatabase call, so onCreate does no disk work.
        dbHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        try {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            // insert returns -1 on failure; a URI is still built then, e.g.
            // ".../notificationlist/-1", while observers are notified only for a real row id such
            // as 5.
            long rowId = database.insert("notification_table", null, values);
            if (rowId != -1L) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
            return Uri.parse(CONTENT_URI.toString() + "/" + rowId);
        } catch (Exception e) {
        }
        return Uri.EMPTY;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        try {
            SQLiteDatabase database = dbHelper.getReadableDatabase();
            SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
            qb.setTables("notification_table");
            cursor = qb.query(database, projection, selection, selectionArgs, null, null, sortOrder);
            // The cursor watches uri, so a notifyChange on it from insert, update or delete tells
            // its observers to reload.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        } catch (Exception e) {
            cursor = null;
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        try {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            int count = database.update("notification_table", values, selection, selectionArgs);
            // Observers are notified even when count is 0; the -1 below separates a failure from
            // zero changed rows.
            getContext().getContentResolver().notifyChange(uri, null);
            return count;
        } catch (Exception e) {
        }
        return -1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            int count = database.delete("notification_table", selection, selectionArgs);
            // A null selection deletes every row; observers are notified whatever the count.
            getContext().getContentResolver().notifyChange(uri, null);
            return count;
        } catch (Exception e) {
        }
        return -1;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    private final class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            super(context, "notificationlist.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // LONG is not an SQLite type name; by SQLite's affinity rules the time column gets
            // NUMERIC affinity, so whole-number millisecond values are stored as integers.
            String sql = "CREATE TABLE notification_table(_id INTEGER PRIMARY KEY AUTOINCREMENT,key TEXT, tag TEXT, nid INTEGER, title TEXT, des TEXT, pkg TEXT, time LONG, time_value TEXT );";
            db.execSQL(sql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change drops the table and all its rows before recreating it; the
            // version passed in the constructor is 1.
            db.execSQL("DROP TABLE IF EXISTS notification_table");
            onCreate(db);
        }
    }
}
