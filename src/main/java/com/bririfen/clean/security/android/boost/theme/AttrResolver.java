package com.bririfen.clean.security.android.boost.theme;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * A helper for resolving color attribute values, allows you to fallback if the attribute isn't found.
 */
final class AttrResolver {

    /**
     * Returns def when the theme lacks the attribute; the TypedArray is recycled even if getColor
     * throws.
     */
    public static int resolveColor(Context context, int attr, int def) {
        TypedArray array = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return array.getColor(0, def);
        } finally {
            array.recycle();
        }
    }
}
