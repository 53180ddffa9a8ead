/*
 * Looks up the Resources belonging to one activity of a given package through the PackageManager,
 * and keeps the package name alongside them.
 */
package com.bririfen.clean.security.android.boost.dialog;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

public final class ActivityResources {

    public Resources resources;
    public String packageName;

    public ActivityResources(Context context, String pkgName, String activityName) {
        try {
            packageName = pkgName;
            ComponentName componentName = new ComponentName(pkgName, activityName);
            // If the package or activity is not found, or any other exception is thrown, the error
            // is swallowed and resources stays null, so callers must null-check it. packageName is
            // assigned before the lookup, so it is kept even on failure.
            resources = context.getPackageManager().getResourcesForActivity(componentName);
        } catch (PackageManager.NameNotFoundException e) {
            // Ignore
        } catch (Exception e) {
            // Ignore
        }
    }
}
