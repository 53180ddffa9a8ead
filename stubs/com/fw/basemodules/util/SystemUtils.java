// Stand-in for com.fw.basemodules.util.SystemUtils: the charging lock screen switch (stored by
// utils.LockScreenPrefs) and the remove-ads purchase flag, which answers unpaid.
package com.fw.basemodules.util;

import android.content.Context;

import com.fw.basemodules.utils.LockScreenPrefs;

public class SystemUtils {
    public static boolean isLockScreenEnabled(Context context) {
        return LockScreenPrefs.isEnabled(context);
    }

    public static void setLockScreenEnabled(Context context, boolean enabled) {
        LockScreenPrefs.setEnabled(context, enabled);
    }

    public static boolean isChargeModuleEnabled(Context context) {
        return LockScreenPrefs.isEnabled(context);
    }

    public static boolean isRemoveAdsPurchased(Context context) {
        return false;
    }
}
