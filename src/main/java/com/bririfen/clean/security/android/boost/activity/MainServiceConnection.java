/*
 * Receives the CleanerService binding made from MainActivity: on connect it stores the service in
 * the activity's cleanerService field and starts cleaning only when usage access has been granted;
 * on disconnect it clears the field again.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.bririfen.clean.security.android.boost.service.CleanerService;
import com.bririfen.clean.security.android.boost.dialog.UsageAccessUtils;

final class MainServiceConnection implements ServiceConnection {
    private final MainActivity activity;

    MainServiceConnection(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The cast expects the binder to be a CleanerServiceBinder; any other binder type throws
        // ClassCastException.
        this.activity.cleanerService = ((CleanerService.CleanerServiceBinder) iBinder).getService();
        if (UsageAccessUtils.hasUsageAccess(this.activity)) {
            this.activity.cleanerService.startCleaning();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        // After a disconnect the field is null, so activity code must check cleanerService before
        // calling it.
        this.activity.cleanerService = null;
    }
}
