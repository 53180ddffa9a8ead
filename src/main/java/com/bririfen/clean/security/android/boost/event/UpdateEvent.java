package com.bririfen.clean.security.android.boost.event;

/**
 * Empty marker class; receivers act on its type, not on any data.
 */
public final class UpdateEvent {
}
