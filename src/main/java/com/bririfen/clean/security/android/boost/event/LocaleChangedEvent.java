package com.bririfen.clean.security.android.boost.event;

/**
 * Posted after the language changed; the main screen restarts with its launching intent.
 */
public final class LocaleChangedEvent {
}
