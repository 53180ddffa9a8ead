/*
 * Declares a broadcast receiver whose onReceive ignores both the context and the intent it gets.
 */
package com.bririfen.clean.security.android.boost.daemon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SecondProcessReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent data) {
    }
}
