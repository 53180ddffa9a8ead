/*
 * Holds a single TextBuffer privately, with no getter or setter shown.
 */
package com.bririfen.clean.security.android.boost.event;

import com.bririfen.clean.security.android.boost.bean.TextBuffer;

public final class ItemHolder {

    private TextBuffer item;

    public ItemHolder(TextBuffer item) {
        super();
        this.item = item;
    }
}
