// Stand-in for the Crashlytics kit (com.crashlytics.android.Crashlytics). Plain.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Empty here, while the real kit also offers static calls such as logException.
 */
public class Crashlytics extends Kit<Void> {
}
