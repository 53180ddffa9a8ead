// Stand-in for com.fw.basemodules.service.LsService, the maker's lock-screen service. Plain: it
// shows no lock screen and stops at once.
package com.fw.basemodules.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class LsService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
