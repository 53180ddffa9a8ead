// Stand-in for com.fw.apps.AppsManager, the maker's installed-apps cache: one instance per process
// holding the installed packages that AppsLoadTask reads from PackageManager.
package com.fw.apps;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

public class AppsManager {
    private static AppsManager instance;

    final Context context;
    volatile List<PackageInfo> apps = new ArrayList<>();

    private AppsManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppsManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppsManager(context);
        }
        return instance;
    }
}
