/*
 * Hands each server message, together with the context given at construction, to
 * MessageHandler.handle, with no filtering or state of its own.
 */
package com.bririfen.clean.security.android.boost.application;

import android.content.Context;

import com.bririfen.clean.security.android.boost.message.MessageHandler;
import com.fw.basemodules.ServerConfig;
import com.fw.basemodules.server.model.ServerMessage;

final class ServerResponseListener implements ServerConfig.OnMessageListener {
    final Context context;

    ServerResponseListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onMessage(ServerMessage message) {
        MessageHandler.handle(context, message);
    }
}
