// Stand-in for com.fw.basemodules.util.OnlineLogReporter, the maker's online-log stats upload.
// Plain: nothing is sent, so the callback is never told of a report.
package com.fw.basemodules.util;

import android.content.Context;

public class OnlineLogReporter {

    public interface Callback {
        void onReported();
    }

    public static void report(Context context, Callback callback) {
    }
}
