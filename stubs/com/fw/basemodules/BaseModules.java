// Stand-in for the maker's module facade (com.fw.basemodules.BaseModules): finishFullScreenAd closes
// the full-screen ad it showed; no ad ever loads, so there is none to close.
package com.fw.basemodules;

import android.content.Context;

public class BaseModules {
    public static void finishFullScreenAd(Context context) {
    }
}
