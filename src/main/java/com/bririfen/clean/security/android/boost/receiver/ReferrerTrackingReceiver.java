/*
 * Handles the Play Store INSTALL_REFERRER broadcast once per process. A non-empty referrer is sent
 * after a delay by ReferrerDelayThread and backed up in default shared preferences. It is also
 * given to ActiveUserThread and forwarded to the referrer library's receiver, and a base sync then
 * starts on a thread pool.
 */
package com.bririfen.clean.security.android.boost.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.bririfen.clean.security.android.boost.bean.ActiveUserThread;
import com.referrer.InstallReferrerReceiver;

import java.util.concurrent.Executors;

public class ReferrerTrackingReceiver extends BroadcastReceiver {
	
	/**
	 * Static, so it resets only when the process restarts. It is set before the referrer is read,
	 * so a broadcast with an empty referrer still blocks later ones.
	 */
	public static boolean referrerHandled = false;
	
	Handler handler = new Handler();

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		if ("com.android.vending.INSTALL_REFERRER".equals(action)) {
			Log.d("SC", "Broadcast:" + action);
			if (!referrerHandled) {
				referrerHandled = true;
				String referrer = intent.getStringExtra("referrer");
				if (!TextUtils.isEmpty(referrer)) {
					new ReferrerDelayThread(this, context, referrer).start();
					SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
					sp.edit().putString("INSTALL_REFERRER_BACKUP", referrer).apply();
					Runnable task = new ReferrerHandlerPoster(this);
					new ActiveUserThread(context, referrer, task).start();
					
					try {
						new InstallReferrerReceiver().onReceive(context, intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
					Executors.newCachedThreadPool().execute(new BaseSyncStarter(this, context));
				}
			}
		}
	}
}
