// Stand-in for com.fw.si.settings.SwipeSettings: the preferences of the maker's swipe module,
// opened with the context the module (BaseModule) was started with.
package com.fw.si.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.fw.basemodules.BaseModule;

public class SwipeSettings {
    private static SwipeSettings instance;

    public final SharedPreferences prefs;

    private SwipeSettings(Context context) {
        prefs = context.getSharedPreferences("fw_swipe", Context.MODE_PRIVATE);
    }

    public static synchronized SwipeSettings getInstance() {
        if (instance == null) {
            instance = new SwipeSettings(BaseModule.getInstance(null).context);
        }
        return instance;
    }
}
