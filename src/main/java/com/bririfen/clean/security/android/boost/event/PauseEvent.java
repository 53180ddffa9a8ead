package com.bririfen.clean.security.android.boost.event;

/**
 * Field-less marker class; only its type tells receivers what happened.
 */
public final class PauseEvent {
}
