/*
 * Lets a Context supply its own status bar color to ThemeEngine.getStatusBarColor.
 */
package com.bririfen.clean.security.android.boost.theme;

public interface ColorProvider {

    int getColor();
}
