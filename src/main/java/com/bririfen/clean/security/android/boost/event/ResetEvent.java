package com.bririfen.clean.security.android.boost.event;

/**
 * Carries nothing; the class itself is the message it represents.
 */
public final class ResetEvent {
}
