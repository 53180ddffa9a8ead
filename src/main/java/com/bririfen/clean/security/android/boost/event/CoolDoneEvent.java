package com.bririfen.clean.security.android.boost.event;

/**
 * Posted when the CPU cooler has finished cooling; carries no data.
 */
public final class CoolDoneEvent {
}
