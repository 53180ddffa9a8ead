// Stand-in for the maker's ad switch (com.fw.basemodules.helper.AdSwitch): the remove-ads purchase is
// not made, so the user is never ad free (util.SystemUtils.isRemoveAdsPurchased).
package com.fw.basemodules.helper;

import android.content.Context;

public class AdSwitch {
    public static boolean isAdFree(Context context) {
        return com.fw.basemodules.util.SystemUtils.isRemoveAdsPurchased(context);
    }
}
