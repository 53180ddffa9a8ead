// Stand-in for Fabric's entry point (obfuscated c.a.a.a.d, named d_2 in this source;
// io.fabric.sdk.android.Fabric.with(Context, Kit...)). Plain: no crash reporting is started.
package c.a.a.a;

import android.content.Context;

public class d_2 {

    public static void a(Context context, Object... kits) {
    }
}
