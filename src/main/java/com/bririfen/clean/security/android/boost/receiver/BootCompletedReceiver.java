/*
 * On each broadcast it receives, asks LockService to start if it is not already running; the
 * intent's action and extras are never read.
 */
package com.bririfen.clean.security.android.boost.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bririfen.clean.security.android.boost.appsmanager.LockService;

public class BootCompletedReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		LockService.startIfNotRunning(context);
	}
}
