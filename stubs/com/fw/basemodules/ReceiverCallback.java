// Stand-in for the maker's system-broadcast callback (com.fw.basemodules.ReceiverCallback): plain,
// the module's reactions to these broadcasts (push, stats) are not part of this build.
package com.fw.basemodules;

import android.content.Context;
import android.content.Intent;

public class ReceiverCallback {
    public ReceiverCallback(BaseModule module) {
    }

    public void onReceive(Context context, Intent intent) {
    }
}
