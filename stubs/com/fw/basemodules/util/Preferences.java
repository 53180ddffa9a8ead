// Stand-in for the maker's preference store (com.fw.basemodules.util.Preferences): one
// SharedPreferences file, "fw_base_modules".
package com.fw.basemodules.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {
    public static final String FILE_NAME = "fw_base_modules";

    public final SharedPreferences prefs;

    protected Preferences(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static Preferences getInstance(Context context) {
        return new Preferences(context);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
