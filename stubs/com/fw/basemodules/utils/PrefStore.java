// Stand-in for com.fw.basemodules.utils.PrefStore: the maker's preference store (util.Preferences)
// under another name.
package com.fw.basemodules.utils;

import android.content.Context;

import com.fw.basemodules.util.Preferences;

public class PrefStore extends Preferences {
    PrefStore(Context context) {
        super(context);
    }

    public static PrefStore getInstance(Context context) {
        return new PrefStore(context);
    }
}
