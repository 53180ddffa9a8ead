package com.bririfen.clean.security.android.boost.event;

/**
 * Field-less marker; an instance means only what its type names.
 */
public final class StartEvent {
}
