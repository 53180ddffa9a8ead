/*
 * Serves the single "applist" table of the database opened by AppListManager.AppsDbHelper. Every
 * operation picks rows only by the caller's selection, whatever the URI path holds. After a write
 * it notifies the given URI, so cursors registered by query can refresh. Failures are logged and
 * turned into a zero count, Uri.EMPTY or a null cursor instead of being thrown.
 */
package com.bririfen.clean.security.android.boost.model;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public class AppsProvider extends ContentProvider {

	private SQLiteOpenHelper dbHelper;
	/**
	 * Not final, but contentUri reads it only once, at class initialization.
	 */
	public static String authority = "com.bririfen.clean.security.android.boost.applist";
	public static final Uri contentUri = Uri.parse("content://" + authority + "/applist");

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int delete;
		try {
			delete = dbHelper.getWritableDatabase().delete("applist", selection, selectionArgs);
			// Observers are notified even when no rows matched.
			getContext().getContentResolver().notifyChange(uri, null);
		} catch (Exception e) {
			e.printStackTrace();
			delete = 0;
		}
		return delete;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Uri inserturi;
		try {
			long id = dbHelper.getWritableDatabase().insert("applist", null, values);
			// SQLiteDatabase.insert returns -1 on failure. In that case no notification is sent,
			// yet the returned URI still ends in "/-1".
			if (id != -1) {
				getContext().getContentResolver().notifyChange(uri, null);
			}
			// Appends the row id to the caller's URI: ".../applist" with id 7 gives
			// ".../applist/7".
			inserturi = Uri.parse(uri + "/" + id);
		} catch (Exception e) {
			e.printStackTrace();
			inserturi = Uri.EMPTY;
		}
		return inserturi;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor query = null;
		try {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("applist");
			query = builder.query(dbHelper.getReadableDatabase(),
					projection, selection, selectionArgs, null, null,
					sortOrder);

			// Ties the cursor to this URI so that the notifyChange calls in the write methods mark
			// it for refresh.
			query.setNotificationUri(getContext().getContentResolver(), uri);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return query;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
					  String[] selectionArgs) {
		int cnt = 0;
		try {
			SQLiteDatabase database = dbHelper.getWritableDatabase();
			cnt = database.update("applist", values,
					selection,
					selectionArgs);

			getContext().getContentResolver().notifyChange(uri, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cnt;
	}

	@Override
	public boolean onCreate() {
		dbHelper = new AppListManager.AppsDbHelper(getContext());
		// The database itself opens lazily on the first getWritableDatabase or getReadableDatabase
		// call.
		return false;
	}
}
