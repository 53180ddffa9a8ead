/*
 * A field-less marker type whose class alone identifies the event.
 */
package com.bririfen.clean.security.android.boost.event;

public final class CompleteEvent {
}
