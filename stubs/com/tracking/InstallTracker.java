// Stand-in for com.tracking.InstallTracker, an install-attribution SDK. Plain: tracks nothing.
package com.tracking;

import android.content.Context;

public class InstallTracker {

    public static void setDevKey(String devKey) {
    }

    public static void start(Context context) {
    }
}
