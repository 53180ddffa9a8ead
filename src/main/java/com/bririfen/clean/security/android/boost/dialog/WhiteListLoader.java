/*
 * Queries the apps content provider for rows flagged IS_CLEAN_WHITE = 1 and collects their
 * PACKAGE_NAME values. On any error it prints the error and returns the packages gathered so far,
 * possibly none. The APP_NAME sort order is lost once the values go into the HashSet.
 */
package com.bririfen.clean.security.android.boost.dialog;

import android.content.Context;
import android.database.Cursor;

import com.bririfen.clean.security.android.boost.model.AppsProvider;

import java.util.HashSet;

public final class WhiteListLoader {
    public static HashSet getWhitePackages(Context context) {
        HashSet<String> packageSet = new HashSet<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(AppsProvider.contentUri, null,
                    "IS_CLEAN_WHITE = 1", null, "APP_NAME  COLLATE LOCALIZED ASC ");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // getColumnIndexOrThrow throws if the column is absent, and the catch below
                    // then ends the read.
                    String pkgName = cursor.getString(cursor.getColumnIndexOrThrow("PACKAGE_NAME"));
                    packageSet.add(pkgName);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed in the finally block whether the read succeeds or fails.
            if (cursor != null) {
                cursor.close();
            }
        }
        return packageSet;
    }
}
