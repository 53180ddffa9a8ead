package com.bririfen.clean.security.android.boost.event;

/**
 * Posted when the result page of a boost (or of the home scan) closes; the home screen scans again.
 */
public final class BoostFinishEvent {
}
