/*
 * A one-shot receiver that holds a web link until the device is unlocked, then relaunches it
 * through CleanApplication.startActivity and unregisters itself.
 */
package com.bririfen.clean.security.android.boost.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class UnlockActivityReceiver extends BroadcastReceiver {
    final CleanApplication application;
    final Intent intent;

    UnlockActivityReceiver(CleanApplication application, Intent intent) {
        this.application = application;
        this.intent = intent;
    }

    @Override
    public final void onReceive(Context context, Intent broadcast) {
        if (intent != null) {
            // This goes back through the override, which launches directly unless the keyguard is
            // still up.
            application.startActivity(intent);
        }
        application.unregisterReceiver(this);
    }
}
