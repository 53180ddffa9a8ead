package com.bririfen.clean.security.android.boost.event;

/**
 * Marker class without fields, so its type is its whole meaning.
 */
public final class ReloadEvent {
}
