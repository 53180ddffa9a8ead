// Stand-in for ext.sdk.core.SdkInitializer, an outside SDK's start-up call. Plain.
package ext.sdk.core;

import android.content.Context;

public class SdkInitializer {

    public static void init(Context context, String versionCode, String locale) {
    }
}
