// Stand-in for Fabric's entry point (io.fabric.sdk.android.Fabric): with(Context, Kit...) starts the
// given kits. Plain: no crash reporting is started.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    /**
     * Empty here, unlike Fabric, which starts the kits.
     */
    public static void with(Context context, Kit... kits) {
    }
}
