// Stand-in for com.fw.basemodules.utils.PackageUtils: util.PackageUtils under another name, plus
// the app label.
package com.fw.basemodules.utils;

import android.content.Context;

public class PackageUtils extends com.fw.basemodules.util.PackageUtils {

    public static String getAppLabel(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
