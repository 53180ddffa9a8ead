package com.bririfen.clean.security.android.boost.event;

/**
 * Posted after the notification white list was synced from the server.
 */
public final class WhiteListUpdatedEvent {
}
