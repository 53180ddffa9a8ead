package com.bririfen.clean.security.android.boost.notification.aggregation;

/**
 * Posted on the EventBus when the stored intercepted notifications change, so an open cleaner list
 * reloads.
 */
public class NotificationEvent {
}
