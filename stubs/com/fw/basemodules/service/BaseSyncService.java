// Stand-in for com.fw.basemodules.service.BaseSyncService, the maker's server sync service. Plain:
// it syncs nothing and stops at once.
package com.fw.basemodules.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class BaseSyncService extends Service {

    public static void startSync(Context context) {
        context.startService(new Intent(context, BaseSyncService.class));
    }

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
