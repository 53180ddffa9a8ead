// Stand-in for com.fw.basemodules.util.ReceiverHelper: a broadcast receiver for the screen and
// unlock broadcasts that hands each one to the module's ReceiverCallback (plain).
package com.fw.basemodules.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.fw.basemodules.ReceiverCallback;

public class ReceiverHelper {
    public final Context context;
    public final IntentFilter filter;
    public ReceiverCallback callback;
    public BroadcastReceiver receiver;

    public ReceiverHelper(Context context) {
        this.context = context;
        filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
    }

    public class InnerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (callback != null) {
                callback.onReceive(context, intent);
            }
        }
    }
}
