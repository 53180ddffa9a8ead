package com.bririfen.clean.security.android.boost.event;

/**
 * An empty type used as a signal, carrying no payload at all.
 */
public final class RefreshEvent
{
}
