/*
 * Binds MainActivity to CleanerService with BIND_AUTO_CREATE, so the service is created if not yet
 * running, and passes the activity's cleanerServiceConnection to receive the binder; as a
 * Runnable, the bind can be posted instead of run inline.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.content.Context;
import android.content.Intent;

import com.bririfen.clean.security.android.boost.service.CleanerService;

final class MainBindServiceRunnable implements Runnable {
    private final MainActivity activity;

    MainBindServiceRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.bindService(new Intent(activity, CleanerService.class),
                activity.cleanerServiceConnection, Context.BIND_AUTO_CREATE);
    }
}
