/*
 * Runs a started, unbound service that fires a PersistentTimerTask every two minutes from creation
 * and hands each start intent to DC's statisticsDaemonEffect. The timer runs until the service is
 * destroyed or its stopService override is called.
 */
package com.bririfen.clean.security.android.boost.daemon;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import java.util.Timer;
import java.util.TimerTask;

import keepalive.daemon.client.core.DC;
import keepalive.daemon.client.core.DaemonService;

public class PersistentProcessService extends Service{

    private final Timer timer = new Timer() ;
    private TimerTask timerTask = new PersistentTimerTask(this);
    Handler handler = new ServiceHandler(this);

    public static class InnerService1 extends DaemonService
    {

    }

    @Override
    public void onCreate(){
        super.onCreate();
        // The first run comes 200 ms after creation, then every 1000 * 120 = 120000 ms, which is
        // two minutes.
        timer.schedule(timerTask , 200 , 1000 * 120);
    }

    @Override
    public boolean stopService(Intent i) {

        if (timer != null)
            timer.cancel();
        return super.stopService(i);
    }

    @Override
    public void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public int onStartCommand(Intent data, int flags, int startId) {
        super.onStartCommand(data, flags, startId);
        DC.getInstance().statisticsDaemonEffect(this, data);
        // START_STICKY asks the system to recreate the service after its process is killed; the
        // restart then arrives with a null intent unless starts are pending.
        return Service.START_STICKY;
    }
}
