// Stand-in for com.fw.basemodules.util.PreferenceStore: the maker's preference store
// (util.Preferences) under another name.
package com.fw.basemodules.util;

import android.content.Context;

public class PreferenceStore extends Preferences {
    PreferenceStore(Context context) {
        super(context);
    }

    public static PreferenceStore getInstance(Context context) {
        return new PreferenceStore(context);
    }
}
