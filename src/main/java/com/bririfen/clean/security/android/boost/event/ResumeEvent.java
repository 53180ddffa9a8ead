package com.bririfen.clean.security.android.boost.event;

/**
 * An empty event type whose only content is its class identity.
 */
public final class ResumeEvent {
}
