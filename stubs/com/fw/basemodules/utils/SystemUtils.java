// Stand-in for com.fw.basemodules.utils.SystemUtils: util.SystemUtils under another name, with the
// names this package uses for the same lock screen switch and the same (unpaid) purchase flag.
package com.fw.basemodules.utils;

import android.content.Context;

public class SystemUtils extends com.fw.basemodules.util.SystemUtils {

    public static void setBackgroundEnabled(Context context, boolean enabled) {
        setLockScreenEnabled(context, enabled);
    }

    public static void setChargeLockEnabled(Context context, boolean enabled) {
        setLockScreenEnabled(context, enabled);
    }

    public static boolean isAdFree(Context context) {
        return isRemoveAdsPurchased(context);
    }
}
