// Stand-in for com.fw.basemodules.stats.ActivityTracker, the maker's screen statistics: plain.
package com.fw.basemodules.stats;

import android.app.Activity;

public class ActivityTracker {

    public static void onCreated(Activity activity) {
    }
}
