package com.bririfen.clean.security.android.boost.event;

/**
 * Posted when the user turns the smart lock screen on from its guide; carries no data.
 */
public final class LockScreenGuideEvent {
}
