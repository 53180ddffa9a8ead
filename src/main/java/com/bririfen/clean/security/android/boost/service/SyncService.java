/*
 * IntentService that runs a round of background sync work on its worker thread for each intent.
 * The work is an online-log report throttled to once per ten minutes, a referrer send, a reach
 * event, and two thread-pool tasks that rebuild the app list and refresh the notification white
 * list.
 */
package com.bririfen.clean.security.android.boost.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.bririfen.clean.security.android.boost.dialog.AnalyticsTracker;
import com.bririfen.clean.security.android.boost.dialog.ReferrerUtil;
import com.bririfen.clean.security.android.boost.model.AppListManager;
import com.bririfen.clean.security.android.boost.model.InitAppListTask;
import com.fw.basemodules.util.OnlineLogReporter;

import java.util.concurrent.Executors;

public class SyncService extends IntentService {

    public SyncService() {
        super("SyncService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sp = getSharedPreferences("aos", Context.MODE_PRIVATE);
        long lastOnlineLogTime = sp.getLong("ONLINE_LOG_LAST_TIME", 0L);
        // The throttle reads the aos preferences, where a last time of 0 means never, so any
        // current time passes. The timestamp is saved before reporting, so a failed report still
        // waits ten minutes.
        if (System.currentTimeMillis() - lastOnlineLogTime > 10 * 60 * 1000) {
            sp.edit().putLong("ONLINE_LOG_LAST_TIME", System.currentTimeMillis()).apply();
            OnlineLogReporter.report(this, new StatActiveCallback(this, this));
        }

        ReferrerUtil.sendReferrer(this, null);
        AnalyticsTracker.getInstance(getApplicationContext()).trackReach();
        
        AppListManager appListManager = AppListManager.getInstance(this);
        Executors.newCachedThreadPool().execute(new InitAppListTask(appListManager));
        Executors.newCachedThreadPool().execute(new SyncWhiteListTask(this));
    }
}
