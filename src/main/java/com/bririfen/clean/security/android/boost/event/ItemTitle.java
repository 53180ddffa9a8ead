/*
 * Pairs a private TextBuffer, which no method exposes, with a public label string callers may
 * overwrite.
 */
package com.bririfen.clean.security.android.boost.event;

import com.bririfen.clean.security.android.boost.bean.TextBuffer;

public final class ItemTitle {

    private TextBuffer item;

    public String label;

    public ItemTitle(TextBuffer item, String label) {
        super();
        this.item = item;
        this.label = label;
    }
}
