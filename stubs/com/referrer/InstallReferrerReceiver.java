// Stand-in for com.referrer.InstallReferrerReceiver, an install-referrer SDK's receiver. Plain.
package com.referrer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallReferrerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
