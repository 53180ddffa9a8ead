/*
 * Receives the messages PersistentTimerTask posts, on the looper of the thread that built it;
 * handleMessage discards every message whatever its what value.
 */
package com.bririfen.clean.security.android.boost.daemon;

import android.os.Handler;
import android.os.Message;

final class ServiceHandler extends Handler {

    final PersistentProcessService service;

    ServiceHandler(PersistentProcessService service)
    {
        super();
        this.service = service;
    }

    @Override
    public final void handleMessage(Message message)
    {
    }
}
