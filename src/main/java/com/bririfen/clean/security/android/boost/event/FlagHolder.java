/*
 * Wraps one mutable public boolean, set first by the constructor.
 */
package com.bririfen.clean.security.android.boost.event;

public final class FlagHolder {

    public boolean enabled;

    public FlagHolder(boolean enabled) {
        super();
        this.enabled = enabled;
    }
}
