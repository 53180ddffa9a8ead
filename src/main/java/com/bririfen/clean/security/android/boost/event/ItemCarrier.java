/*
 * Wraps one TextBuffer in a private field that the class exposes through no accessor.
 */
package com.bririfen.clean.security.android.boost.event;

import com.bririfen.clean.security.android.boost.bean.TextBuffer;

public final class ItemCarrier {
    private TextBuffer item;
    public ItemCarrier(TextBuffer item) {
        super();
        this.item = item;
    }
}
