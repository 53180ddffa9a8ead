/*
 * Converts dp to pixels using the system resources' density. Example: 16 dp at density 2.0 gives
 * 32 px.
 */
package com.bririfen.clean.security.android.boost.appsmanager;

import android.content.res.Resources;

/**
 * Screen unit conversion with the device's display density.
 */
public final class ScreenUtils {

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
