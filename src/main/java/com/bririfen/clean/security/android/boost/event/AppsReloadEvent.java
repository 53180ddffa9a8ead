package com.bririfen.clean.security.android.boost.event;

/**
 * Asks the apps manager to reset and reload its list view.
 */
public final class AppsReloadEvent {
}
