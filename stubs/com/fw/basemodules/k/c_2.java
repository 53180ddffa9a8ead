// Stand-in for the maker's obfuscated package helper com.fw.basemodules.k.c (named c_2 in this
// source): utils.PackageUtils under another name; j gives the app label, g the version name.
package com.fw.basemodules.k;

import android.content.Context;

import com.fw.basemodules.utils.PackageUtils;

public class c_2 extends PackageUtils {

    public static String j(Context context) {
        return getAppLabel(context);
    }

    public static String g(Context context) {
        return getVersionName(context);
    }
}
