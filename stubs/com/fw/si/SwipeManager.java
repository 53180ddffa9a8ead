// Stand-in for com.fw.si.SwipeManager, the maker's swipe launcher. Its switch is the "se_sh"
// setting in SwipeSettings; start/stop are plain (no swipe window is shown).
package com.fw.si;

import com.fw.si.settings.SwipeSettings;

public class SwipeManager {
    private static SwipeManager instance;

    public static synchronized SwipeManager getInstance() {
        if (instance == null) {
            instance = new SwipeManager();
        }
        return instance;
    }

    public static boolean isEnabled() {
        return SwipeSettings.getInstance().prefs.getBoolean("se_sh", false);
    }

    public void start() {
    }

    public void stop() {
    }
}
