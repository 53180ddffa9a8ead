/*
 * Pairs a TextBuffer, kept private with no accessor, with a public and mutable label string.
 */
package com.bririfen.clean.security.android.boost.event;

import com.bririfen.clean.security.android.boost.bean.TextBuffer;

public final class ItemLabel {

    private TextBuffer item;

    public String label;

    public ItemLabel(TextBuffer item, String label) {
        super();
        this.item = item;
        this.label = label;
    }
}
