// Stand-in for com.fw.apps.AppsManager, the maker's installed-apps cache: one instance per process.
// Plain: nothing reads the cache, so it holds nothing.
package com.fw.apps;

import android.content.Context;

public class AppsManager {
    private static AppsManager instance;

    private AppsManager() {
    }

    public static synchronized AppsManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppsManager();
        }
        return instance;
    }
}
