package com.bririfen.clean.security.android.boost.event;

/**
 * Posted when the app-lock settings change (relock delay, locked apps); carries no data.
 */
public final class AppLockDelayChangedEvent {
}
