// Stand-in for com.fw.ls.timely.core.LockScreenManager, the maker's lock-screen module. Plain: it
// keeps the module switch but shows no lock screen.
package com.fw.ls.timely.core;

import android.app.Application;

public class LockScreenManager {
    public static boolean enabled;

    public static void init(Application app) {
    }
}
