// Stand-in for com.fw.basemodules.referrer.ReferrerHandler, the maker's install-referrer report.
// Plain: nothing is sent.
package com.fw.basemodules.referrer;

import android.content.Context;

public class ReferrerHandler {

    public static void handleReferrer(Context context, String referrer) {
    }
}
