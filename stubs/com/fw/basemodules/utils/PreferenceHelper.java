// Stand-in for com.fw.basemodules.utils.PreferenceHelper: the maker's preference store (util.Preferences)
// under another name.
package com.fw.basemodules.utils;

import android.content.Context;

import com.fw.basemodules.util.Preferences;

public class PreferenceHelper extends Preferences {
    PreferenceHelper(Context context) {
        super(context);
    }

    public static PreferenceHelper getInstance(Context context) {
        return new PreferenceHelper(context);
    }
}
