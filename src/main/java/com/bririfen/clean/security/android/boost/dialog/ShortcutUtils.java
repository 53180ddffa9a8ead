/*
 * Reads the launcher-shortcut flag from the shared "aos" preferences and starts the force stop of
 * one package by setting the accessibility service's active flag and then opening that package's
 * system details page.
 */
package com.bririfen.clean.security.android.boost.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.bririfen.clean.security.android.boost.service.MyAccessibilityService;

/**
 * The app's launcher shortcut and the per-app force stop of the power boost.
 */
public final class ShortcutUtils {

    /** Set by AppUtils.setLauncherIcon once the launcher shortcut is installed. */
    public static boolean hasShortcut(Context context) {
        // False when the key was never written.
        return context.getSharedPreferences("aos", Context.MODE_PRIVATE).getBoolean("has_launcher_shortcut", false);
    }

    /**
     * Opens the package's details page in the system settings with the accessibility service
     * armed, so the service presses force stop and confirms it, then goes back.
     */
    public static void killApp(Activity activity, String packageName) {
        // Set before startActivity, so the flag is already on when the details page appears.
        MyAccessibilityService.active = true;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
        // These flags keep the settings page out of the back stack and the recent-apps list once
        // it is left.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(intent);
    }
}
