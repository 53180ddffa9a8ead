/*
 * On each timer tick, posts a message whose what is 1 to the service's handler. This moves the
 * work off the Timer thread onto the looper the handler was built on.
 */
package com.bririfen.clean.security.android.boost.daemon;

import android.os.Message;

import java.util.TimerTask;

final class PersistentTimerTask extends TimerTask{

    final PersistentProcessService service;

    PersistentTimerTask(PersistentProcessService service)
    {
        super();
        this.service = service;
    }

    @Override
    public final void run()
    {
        Message message = new Message();
        message.what = 1;
        service.handler.sendMessage(message);
    }
}
