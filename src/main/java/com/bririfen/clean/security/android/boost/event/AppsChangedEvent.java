package com.bririfen.clean.security.android.boost.event;

/**
 * Posted when an app was installed or removed; the apps manager reloads its list.
 */
public final class AppsChangedEvent {
}
