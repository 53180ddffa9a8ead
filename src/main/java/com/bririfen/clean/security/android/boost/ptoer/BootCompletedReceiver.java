/*
 * Starts LockService, unless it is already running, on any broadcast it receives, since the
 * receiver never checks the action.
 */
package com.bririfen.clean.security.android.boost.ptoer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bririfen.clean.security.android.boost.appsmanager.LockService;

public class BootCompletedReceiver extends BroadcastReceiver{
    public BootCompletedReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LockService.startIfNotRunning(context);
    }

}
