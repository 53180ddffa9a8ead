/*
 * Stores backed-up app entries in a separate database file, backupapp.db, with one backupapps
 * table. Sizes and modification times are kept both as text and as a numeric _VALUE column. As in
 * AppsProvider, each operation works on the whole table through the caller's selection and
 * notifies the given URI after writes. Insert builds the returned row URI on contentUri rather
 * than on the caller's URI. Exceptions are swallowed without logging: insert gives Uri.EMPTY,
 * query gives null, and update and delete give -1, which a caller can tell apart from zero rows.
 */
package com.bririfen.clean.security.android.boost.model;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public final class BackupAppsProvider extends ContentProvider {

	/**
	 * Private, and read only when contentUri is built.
	 */
	private static String authority = "com.bririfen.clean.security.android.boost.backupapplist";

	public static final Uri contentUri = Uri.parse("content://" + BackupAppsProvider.authority + "/" + "backupapplist");

	private SQLiteOpenHelper dbHelper = null;

	/**
	 * Version 1 of the schema. As a non-static inner class, each helper belongs to a provider
	 * instance.
	 */
	private final class BackupDatabaseHelper extends SQLiteOpenHelper {

		public BackupDatabaseHelper(final Context context) {
			super(context, "backupapp.db", null, 1);
		}

		@Override
		public final void onCreate(final SQLiteDatabase db) {
			// Columns declared LONG get NUMERIC affinity under SQLite's type rules, so whole
			// numbers are still stored as integers and compare numerically.
			db.execSQL(
                    "CREATE TABLE backupapps("
                            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,APP_NAME TEXT, PACKAGE_NAME TEXT, APP_VERSION TEXT, APP_SIZE TEXT, APP_SIZE_VALUE LONG, APP_APK_PATH TEXT, APP_IMAGE TEXT, APP_LAST_MODI TEXT, APP_LAST_MODI_VALUE LONG );"
            );
		}

		@Override
		public final void onUpgrade(final SQLiteDatabase sqliteDatabase, final int oldVersion, final int newVersion) {
			// Any version change drops the table and every saved row before recreating it empty.
			sqliteDatabase.execSQL("DROP TABLE IF EXISTS backupapps");
			onCreate(sqliteDatabase);
		}
	}

	@Override
	public final String getType(final Uri uri) {
		return null;
	}

	@Override
	public final boolean onCreate() {
		dbHelper = new BackupDatabaseHelper(getContext());
		// Returns true; the database opens lazily on first access.
		return true;
	}

	@Override
	public final Uri insert(final Uri uri, final ContentValues values) {
		Uri inserturi;
		try {
			long id = dbHelper.getWritableDatabase().insert(
                    "backupapps",
                    null, values
            );

            if (id != -1) {
				getContext().getContentResolver().notifyChange(uri, null);
			}

            // Example: id 12 gives contentUri followed by "/12", whatever URI the caller passed. A
            // failed insert (-1) gives ".../-1".
            inserturi = Uri.parse(BackupAppsProvider.contentUri.toString() + "/" + id);
        } catch (Exception e) {
			inserturi = Uri.EMPTY;
		}
		return inserturi;
	}

	@Override
	public final Cursor query(final Uri uri,
                              final String[] projection,
                              final String selection,
                              final String[] selectionArgs,
                              final String sortOrder) {
		try {
			SQLiteDatabase database = dbHelper.getReadableDatabase();
			
			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			qb.setTables("backupapps");
			
			Cursor cursor = qb.query(
                    database,
                    projection,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    sortOrder
            );

			// Lets a later notifyChange on the same URI from insert, update or delete mark this
			// cursor for refresh.
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
			return cursor;
		} catch (final Exception e) {

		}
		return null;
	}

	@Override
	public final int update(final Uri uri, final ContentValues values, final String whereClause, final String[] whereArgs) {
		int cnt = -1;
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			cnt = db.update(
                    "backupapps",
                    values,
                    whereClause,
                    whereArgs
            );

			// If notifying throws after the update ran, the catch returns -1 even though rows
			// changed.
			getContext().getContentResolver().notifyChange(uri, null);

            return cnt;
		} catch (final Exception e) {
			return -1;
		}
	}

	@Override
	public final int delete(final Uri uri, final String whereClause, final String[] whereArgs) {
		int cnt = -1;
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			cnt = db.delete(
                    "backupapps",
                    whereClause,
                    whereArgs
            );

			// The same applies here: an exception while notifying turns a completed delete into
			// -1.
			getContext().getContentResolver().notifyChange(uri, null);

            return cnt;
		} catch (final Exception e) {
			return -1;
		}
	}
}
