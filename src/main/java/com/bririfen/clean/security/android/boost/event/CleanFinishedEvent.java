package com.bririfen.clean.security.android.boost.event;

/**
 * Posted after the junk clean; the home screen hides its junk notice.
 */
public final class CleanFinishedEvent {
}
