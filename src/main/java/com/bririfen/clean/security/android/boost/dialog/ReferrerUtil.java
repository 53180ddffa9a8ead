/*
 * Sends the install referrer as a stats event and keeps it for a retry. A null or empty referrer
 * is replaced by the one saved in the default prefs; if there is still none, nothing is sent.
 * sendStats starts a new ReferrerSendThread for each call and returns at once, so callbacks run on
 * that thread.
 */
package com.bririfen.clean.security.android.boost.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class ReferrerUtil
{
    public static void sendReferrer(Context context, String referrer)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (TextUtils.isEmpty(referrer))
        {
            referrer = prefs.getString("INSTALL_REFERRER", null);
            Log.d("SC", "Restore referrer from preference:" + referrer);
        }
        if (!TextUtils.isEmpty(referrer))
        {
            Map<String, Object> params = new HashMap();

            params.put("refer", referrer);
            Log.d("SC", "Send referrer:" + referrer);
            sendStats(context, "stat/refer", params, new ReferrerPrefsCallback(prefs, referrer));
        }
    }

    public static void sendStats(Context context, String category, Map<String, Object> params, ReferrerCallback callback)
    {
        new ReferrerSendThread(context, category, params, callback).start();
    }

    public interface ReferrerCallback
    {
        void onSuccess();

        void onFailure();
    }
}
