/*
 * An empty marker class with no fields, so only its type carries meaning.
 */
package com.bririfen.clean.security.android.boost.event;

public final class CancelEvent {
}
