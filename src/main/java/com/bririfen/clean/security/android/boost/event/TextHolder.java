/*
 * Wraps one public, mutable string that the constructor sets.
 */
package com.bririfen.clean.security.android.boost.event;

public final class TextHolder {

    public String text;

    public TextHolder(String text) {
        super();
        this.text = text;
    }
}
