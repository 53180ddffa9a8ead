/*
 * Worker thread that sends the install referrer through ReferrerUtil.sendStats and runs the
 * caller's done callback from both the success and the failure branch.
 */
package com.bririfen.clean.security.android.boost.bean;

import android.content.Context;

import com.bririfen.clean.security.android.boost.dialog.ReferrerUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the new user with the install referrer ("stat/active"), then runs done, whatever the
 * outcome.
 */
public class ActiveUserThread extends Thread {

    /**
     * Held as given, so whatever context the caller passes stays referenced until the request
     * ends.
     */
    final Context context;
    final String referrer;
    final Runnable done;

    public ActiveUserThread(Context context, String referrer, Runnable done) {
        this.context = context;
        this.referrer = referrer;
        this.done = done;
    }

    @Override
    public void run() {
        Map<String, Object> params = new HashMap<String, Object>();
        // The referrer goes under the key "refer"; a null referrer is put in the map as null.
        params.put("refer", referrer);
        ReferrerUtil.sendStats(context, "stat/active", params, new ReferrerUtil.ReferrerCallback() {
            @Override
            public void onSuccess() {
                done.run();
            }

            @Override
            public void onFailure() {
                done.run();
            }
        });
    }
}
