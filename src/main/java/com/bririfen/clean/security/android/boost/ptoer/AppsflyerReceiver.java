/*
 * Handles the install-referrer broadcast at most once per process. It saves the referrer in
 * default shared preferences under "INST_SRC_BP". On a thread of its own it waits three seconds
 * and then passes the referrer to ReferrerHandler. Meanwhile MgBSS.start runs on a pooled thread.
 */
package com.bririfen.clean.security.android.boost.ptoer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.fw.basemodules.referrer.ReferrerHandler;
import com.fw.basemodules.ptoes.MgBSS;

import java.util.concurrent.Executors;

public class AppsflyerReceiver extends BroadcastReceiver {
    /**
     * Static, so every instance in the process shares it. It is set before the referrer is
     * checked, so even an empty referrer uses up the single handling.
     */
    public static boolean installReferrerHandled;
    private Handler handler;

    public AppsflyerReceiver() {
        handler = new android.os.Handler();
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        if ("com.android.vending.INSTALL_REFERRER".equals(intent.getAction()) && !installReferrerHandled) {
            installReferrerHandled = true;
            final String referrer = intent.getStringExtra("referrer");
            if (!TextUtils.isEmpty(referrer)) {
                new Thread() {
                    public final void run() {
                        try {
                            // If the sleep is interrupted, the trace is printed and the referrer
                            // is still handed on, only sooner.
                            Thread.sleep(3000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        ReferrerHandler.handleReferrer(context, referrer);
                    }

                }.start();
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("INST_SRC_BP", referrer).apply();
                Executors.newCachedThreadPool().execute(new Runnable() {
                    public final void run() {
                        MgBSS.start(context);
                    }

                });
            }
        }
    }
}
