/*
 * Builds a fake process list for the ActivityManager shadow and checks which packages MemoryUtils
 * reports and stops. running installs a package with the given flags, except for this app, which
 * is already installed, and adds a background process for it. The process memory query is replaced
 * by the shadow named in @Config. Every expected size is the 20 MB per app that the tests rely on
 * that shadow returning.
 */
package com.bririfen.clean.security.android.boost.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.bririfen.clean.security.android.boost.activity.BoostScreensTest;
import com.bririfen.clean.security.android.boost.model.AppsProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** A boost stops background apps, but never this app, an app on the ignore list or a system app. */
@RunWith(RobolectricTestRunner.class)
// One shadow class for the process memory query in every test class: Robolectric keeps the first one it meets.
@Config(shadows = BoostScreensTest.ProcessMemoryShadow.class)
public class MemoryUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();

    private void running(String pkg, int flags) {
        // This app's own package is already known to the package manager, so it is not installed
        // again.
        if (!pkg.equals(context.getPackageName())) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            info.applicationInfo.flags = flags;
            shadowOf(context.getPackageManager()).installPackage(info);
        }
        ActivityManager.RunningAppProcessInfo process =
                new ActivityManager.RunningAppProcessInfo(pkg, processes.size() + 100, new String[]{pkg});
        // Every process is of background importance, so only the package rules decide which ones
        // are left out.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        processes.add(process);
    }

    @Test
    public void boostStopsOnlyUserAppsOffTheIgnoreList() {
        // Six processes: this app, two system-flagged apps, one app on the ignore list and two
        // plain user apps. Only game and chat should remain.
        running(context.getPackageName(), 0);
        running("com.example.system", ApplicationInfo.FLAG_SYSTEM);
        running("com.example.ignored", 0);
        running("com.example.game", 0);
        running("com.example.chat", 0);
        running("com.example.mail", ApplicationInfo.FLAG_SYSTEM);
        ContentValues ignored = new ContentValues();
        ignored.put("PACKAGE_NAME", "com.example.ignored");
        ignored.put("APP_NAME", "Ignored");
        // IS_CLEAN_WHITE set to 1 puts the package on the ignore list.
        ignored.put("IS_CLEAN_WHITE", 1);
        context.getContentResolver().insert(AppsProvider.contentUri, ignored);
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // setProcesses takes the list filled above, so every call to running must come before it.
        shadowOf(am).setProcesses(processes);

        Map<String, Long> found = MemoryUtils.getBackgroundAppMemory(context);

        assertEquals(2, found.size());
        assertEquals(Long.valueOf(20L * 1024L * 1024L), found.get("com.example.game"));
        assertEquals(Long.valueOf(20L * 1024L * 1024L), found.get("com.example.chat"));
        // Only game is passed, and the shadow records it as the background package that was
        // stopped.
        MemoryUtils.killBackgroundApps(context, Collections.singleton("com.example.game"));
        assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
    }

    @Test
    public void servicesSharingOneProcessCountItsMemoryOnce() {
        running("com.example.music", 0);
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(processes);
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
        for (String name : new String[]{"Player", "Sync"}) {
            ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
            service.service = new ComponentName("com.example.music", "com.example.music." + name);
            // Both services share pid 100. Summing per service would double the size, so a single
            // 20 MB entry is expected.
            service.pid = 100;
            services.add(service);
        }
        shadowOf(am).setServices(services);

        Map<String, Long> found = MemoryUtils.getBackgroundAppMemory(context);

        assertEquals(Long.valueOf(20L * 1024L * 1024L), found.get("com.example.music"));
    }
}
