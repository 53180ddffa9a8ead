/*
 * Refreshes the notification white list from the server no more often than a server-chosen
 * interval. The request time and interval live in the aos preferences. The response is passed
 * through TextDecoder and parsed as JSON; its data.list array and data.timeOut are stored, then a
 * WhiteListUpdatedEvent is posted on the default EventBus. Any exception, including a response
 * without data or list, is swallowed, leaving the old list and timestamps in place.
 */
package com.bririfen.clean.security.android.boost.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bririfen.clean.security.android.boost.notification.aggregation.WhiteListFetcher;
import com.bririfen.clean.security.android.boost.event.WhiteListUpdatedEvent;
import com.fw.basemodules.util.TextDecoder;

import org.json.JSONArray;
import org.json.JSONObject;
import de.greenrobot.event.EventBus;

final class SyncWhiteListTask implements Runnable {
    final SyncService service;

    SyncWhiteListTask(SyncService service) {
        this.service = service;
    }

    public final void run() {
        try {
            SharedPreferences sp = service.getSharedPreferences("aos", Context.MODE_PRIVATE);
            long lastUpdateTime = sp.getLong("NOTIFICATION_WHITE_LIST_LAST_REQUEST_TIME", 0);
            // The interval defaults to 86400000 ms, one day, until the server supplies one.
            long timeOut = sp.getLong("NOTIFICATION_WHITE_LIST_LAST_TIMEOUT", 86400000L);
            if ((System.currentTimeMillis() - lastUpdateTime) > timeOut) {
                String response = new WhiteListFetcher(service).request();
                if (!TextUtils.isEmpty(response)) {
                    new TextDecoder();
                    response = TextDecoder.decode(response, -15);
                    JSONObject resultData = new JSONObject(response).optJSONObject("data");
                    JSONArray list = resultData.optJSONArray("list");
                    // optLong gives 0 when timeOut is absent, so the next run would request again
                    // right away.
                    long timeout = resultData.optLong("timeOut");
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("KEY_NOTIFICATION_WHITE_LIST", list.toString())
                            .putLong("NOTIFICATION_WHITE_LIST_LAST_REQUEST_TIME", System.currentTimeMillis())
                            .putLong("NOTIFICATION_WHITE_LIST_LAST_TIMEOUT", timeout)
                            .apply();
                    EventBus.getDefault().post(new WhiteListUpdatedEvent());
                }
            }
        } catch (Exception e) {
        }
    }
}
