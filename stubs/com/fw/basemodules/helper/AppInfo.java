// Stand-in for com.fw.basemodules.helper.AppInfo: the app label of utils.PackageUtils under
// another name.
package com.fw.basemodules.helper;

import android.content.Context;

import com.fw.basemodules.utils.PackageUtils;

public class AppInfo extends PackageUtils {

    public static String getLabel(Context context) {
        return getAppLabel(context);
    }
}
