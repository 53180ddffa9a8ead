/*
 * Started service whose only work on each start command is to hand the start intent to the
 * keep-alive daemon client.
 */
package com.bririfen.clean.security.android.boost.daemon;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import keepalive.daemon.client.core.DC;

/**
 * The keep-alive daemon's service in the ":monitor" process (API 21 to 23), the counterpart of
 * PersistentProcessService in the main process. It only keeps that process running.
 */
public class SecondProcessService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported.
        return null;
    }

    @Override
    public int onStartCommand(Intent data, int flags, int startId) {
        super.onStartCommand(data, flags, startId);
        DC.getInstance().statisticsDaemonEffect(this, data);
        // START_STICKY asks the system to recreate the service after killing it.
        return Service.START_STICKY;
    }
}
