// Stand-in for com.fw.basemodules.utils.LockScreenPrefs: the on/off setting of the maker's
// charging lock screen, kept in the maker's preference store. The lock screen itself is plain.
package com.fw.basemodules.utils;

import android.content.Context;

import com.fw.basemodules.util.Preferences;

public class LockScreenPrefs {
    static final String KEY_ENABLED = "LOCK_SCREEN_ENABLED";

    public static boolean isEnabled(Context context) {
        return Preferences.getInstance(context).getBoolean(KEY_ENABLED, false);
    }

    public static void setEnabled(Context context, boolean enabled) {
        Preferences.getInstance(context).putBoolean(KEY_ENABLED, enabled);
    }
}
