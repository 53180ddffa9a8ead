/*
 * Forwards every broadcast it receives, together with this receiver, to the DC singleton's
 * statisticsDaemonEffect, and does nothing else.
 */
package com.bririfen.clean.security.android.boost.daemon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import keepalive.daemon.client.core.DC;

public class PersistentProcessReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent data) {
        DC.getInstance().statisticsDaemonEffect(this, data);
    }
}
