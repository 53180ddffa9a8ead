/*
 * Empty marker class; its type is the only information it carries.
 */
package com.bririfen.clean.security.android.boost.event;

public final class FinishEvent {
}
