package com.bririfen.clean.security.android.boost.event;

/**
 * Posted when the result page of the CPU cooler closes; carries no data.
 */
public final class CoolerFinishEvent {
}
