/*
 * Takes a server push message with a Context and does nothing with it; neither argument is read.
 */
package com.bririfen.clean.security.android.boost.message;

import android.content.Context;

import com.fw.basemodules.server.model.ServerMessage;

/**
 * Acts on the push messages the maker's server sends (ServerResponseListener). The messages this
 * build receives carry nothing the app acts on, so they are dropped.
 */
public final class MessageHandler {

    public static void handle(Context context, ServerMessage message) {
    }
}
