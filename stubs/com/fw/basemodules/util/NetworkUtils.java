// Stand-in for com.fw.basemodules.util.NetworkUtils: whether a package is installed, through
// PackageManager.
package com.fw.basemodules.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class NetworkUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
