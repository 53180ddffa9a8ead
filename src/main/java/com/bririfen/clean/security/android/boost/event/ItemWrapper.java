/*
 * Keeps one TextBuffer in a private field that no accessor exposes.
 */
package com.bririfen.clean.security.android.boost.event;

import com.bririfen.clean.security.android.boost.bean.TextBuffer;

public final class ItemWrapper {

    private TextBuffer item;

    public ItemWrapper(TextBuffer item) {
        super();
        this.item = item;
    }
}
