// Stand-in for com.fw.basemodules.push.PushAlarmReceiver, the maker's push-polling alarm. Plain:
// no alarm is set and no push message is fetched.
package com.fw.basemodules.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushAlarmReceiver extends BroadcastReceiver {

    public static void setAlarm(Context context) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
