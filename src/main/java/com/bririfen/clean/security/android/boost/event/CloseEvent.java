/*
 * Holds no data; an instance signals a close only by its type.
 */
package com.bririfen.clean.security.android.boost.event;

public final class CloseEvent {
}
