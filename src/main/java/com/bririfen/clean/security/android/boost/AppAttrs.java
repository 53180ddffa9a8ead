package com.bririfen.clean.security.android.boost;

/**
 * Attribute arrays of the app's own views, for obtainStyledAttributes (res/values/attrs_shared.xml).
 */
public final class AppAttrs {

    public static final class Styleable {
        public static final int[] RadarScanView = R.styleable.RadarScanView;
        public static final int[] StarFlakesView = R.styleable.StarFlakesView;
    }
}
