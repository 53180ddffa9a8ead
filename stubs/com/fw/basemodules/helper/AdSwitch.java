// Stand-in for the maker's ad switch (com.fw.basemodules.helper.AdSwitch): the remove-ads purchase is
// not made, so the user is never ad free.
package com.fw.basemodules.helper;

import android.content.Context;

public class AdSwitch {
    public static boolean isAdFree(Context context) {
        return false;
    }
}
