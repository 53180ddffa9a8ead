// Stand-in for the analytics SDK's tracker (obfuscated f.a.a.j). Plain: no network, its session
// records nothing.
package f.a.a;

import android.content.Context;

public class j {

    public static j a(Context context, String appId, String url, String channel) {
        return new j();
    }

    public static void b() {
    }

    public s c() {
        return new s();
    }
}
