/*
 * Collects which other apps are running, estimates the memory they hold, reads total and free RAM,
 * and kills chosen background packages through ActivityManager. getKillableProcesses and
 * getBackgroundAppMemory filter in the same way. They scan the running-process list when it has
 * more than five entries, and running services otherwise. They drop this app's own package,
 * packages from WhiteListLoader, and packages PackageManager cannot resolve.
 * getSortedKillablePackages orders the killable set, getTotalBackgroundMemory sums the memory map,
 * and getUsedMemoryPercent combines getTotalMemory with getAvailableMemory. No state is kept
 * between calls; each method queries the system afresh.
 */
package com.bririfen.clean.security.android.boost.dialog;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 内存工具
 */
public final class MemoryUtils {

    /**
     * 获取可杀死的进程列表
     * @param excludeSystemApps 是否排除系统应用
     */
    public static HashSet getKillableProcesses(Context context, boolean excludeSystemApps) {

        HashSet whites = WhiteListLoader.getWhitePackages(context);
        // Holds package names, so a package seen in several processes or services appears once; it
        // stays empty when context is null.
        HashSet killables = new HashSet();

        if (context != null) {
            ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            PackageManager pm = context.getPackageManager();
            List apps = am.getRunningAppProcesses();

            // With more than five entries the per-process list is scanned. With five or fewer, or
            // a null list, the method falls back to running services, where excludeSystemApps has
            // no effect.
            if (apps != null && apps.size() > 5) {
                PackageInfo pinfo = null;

                for (Iterator it = apps.iterator(); it.hasNext(); ) {
                    ActivityManager.RunningAppProcessInfo app = (ActivityManager.RunningAppProcessInfo) it.next();
                    String[] pkgNameList = app.pkgList;

                    // A process can host several packages in pkgList; each one is checked on its
                    // own.
                    if (app.importance >= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        for (int j = 0; j < pkgNameList.length; j++) {

                            // This app's own package and whitelisted ones are dropped before any
                            // PackageManager lookup.
                            if (!pkgNameList[j].equals(context.getPackageName()) && !whites.contains(pkgNameList[j])) {

                                try {
                                    // A package no longer installed throws NameNotFoundException
                                    // here, and the empty catch skips it.
                                    pinfo = pm.getPackageInfo(pkgNameList[j], 0);
                                    // FLAG_SYSTEM marks a preinstalled system package. When
                                    // excludeSystemApps is true, continue moves on to the next
                                    // package of the same process.
                                    boolean isSystemApp = (pinfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0;

                                    if (excludeSystemApps && isSystemApp) {
                                        continue;
                                    }

                                    killables.add(pkgNameList[j]);
                                } catch (PackageManager.NameNotFoundException e) {
                                }
                            }
                        }
                    }
                }
            } else {
                // Integer.MAX_VALUE asks for every running service, with no cap on the list size.
                List serviceInfos = am.getRunningServices(Integer.MAX_VALUE);

                if (serviceInfos != null && serviceInfos.size() > 0) {
                    ComponentName component = null;
                    PackageInfo servicePackageInfo = null;

                    for (Iterator it = serviceInfos.iterator(); it.hasNext(); ) {
                        ActivityManager.RunningServiceInfo serviceInfo = (ActivityManager.RunningServiceInfo) it.next();
                        component = serviceInfo.service;
                        // Each service contributes the package of its component; the same package
                        // from several services collapses in the set.
                        String servicePackage = component.getPackageName();

                        if (!servicePackage.equals(context.getPackageName()) && !whites.contains(servicePackage)) {

                            try {
                                servicePackageInfo = pm.getPackageInfo(servicePackage, 0);
                                boolean isSystemApp = (servicePackageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0;

                                // system apps are always skipped when falling back to running services
                                if (isSystemApp) {
                                    continue;
                                }

                                killables.add(servicePackage);
                            } catch (PackageManager.NameNotFoundException e) {
                                ;
                            }
                        }
                    }
                }
            }
        }

        return killables;
    }

    /**
     * Context must be non-null, since getPackageManager is called on it directly. Returns the
     * killable package names minus six hard-coded ones, with non-system packages ahead of system
     * ones.
     */
    public static List getSortedKillablePackages(Context context, boolean ignoreSystemApp) {
        // Packages in this set are never returned, even when they are killable and not
        // whitelisted.
        HashSet boosterPkgs = new HashSet();
        boosterPkgs.add("com.clean.security.memory.booster.battery");
        boosterPkgs.add("com.clean.booster.security.battery.memory");
        boosterPkgs.add("com.clean.battery.speed.booster.security.memory");
        boosterPkgs.add("com.booster.clean.memory.security.speed");
        boosterPkgs.add("com.clean.phone.memory.booster.battery.security");
        boosterPkgs.add("com.clean.phone.boost.android.battery.security");
        PackageManager pm = context.getPackageManager();
        HashSet<String> pkgSet = getKillableProcesses(context, ignoreSystemApp);
        // Sized to the set, so the list never has to grow; it ends up at most that long.
        List<String> pkgList = new ArrayList(pkgSet.size());
        Iterator it = pkgSet.iterator();

        while (it.hasNext()) {
            String pkg = (String) it.next();

            if (!boosterPkgs.contains(pkg)) {

                try {
                    // A second lookup decides the order. A package uninstalled since
                    // getKillableProcesses ran throws, and the empty catch leaves it out.
                    ApplicationInfo app = pm.getApplicationInfo(pkg, 0);

                    // system apps go to the end, others to the front
                    if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        pkgList.add(pkg);
                    } else {
                        // Inserting at index 0 reverses the set's iteration order among non-system
                        // packages, while system ones keep it. Iteration a (user), b (system), c
                        // (user) yields [c, a, b].
                        pkgList.add(0, pkg);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    ;
                }
            }
        }

        return pkgList;
    }

    /**
     * Maps names to memory in bytes for background apps other than this one, whitelisted ones and
     * system apps. Keys are process names on the process-list path and package names on the
     * services path. The map is empty when context is null.
     */
    public static HashMap getBackgroundAppMemory(Context context) {
        HashMap appMemories = new HashMap();

        if (context != null) {
            HashSet whites = WhiteListLoader.getWhitePackages(context);
            ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            List apps = am.getRunningAppProcesses();
            PackageManager pm = context.getPackageManager();

            if (apps != null && apps.size() > 5) {
                PackageInfo pinfo = null;

                for (Iterator it = apps.iterator(); it.hasNext(); ) {
                    ActivityManager.RunningAppProcessInfo app = (ActivityManager.RunningAppProcessInfo) it.next();
                    String[] pkgNameList = app.pkgList;

                    if (app.importance >= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        for (int j = 0; j < pkgNameList.length; j++) {

                            if (!pkgNameList[j].equals(context.getPackageName()) && !whites.contains(pkgNameList[j])) {

                                try {
                                    pinfo = pm.getPackageInfo(pkgNameList[j], 0);
                                    boolean isSystemApp = (pinfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0;

                                    if (isSystemApp) {
                                        continue;
                                    }
                                    android.os.Debug.MemoryInfo meminfo = null;
                                    int pids[] = new int[1];
                                    pids[0] = app.pid;
                                    // getProcessMemoryInfo takes an array of pids and returns one
                                    // MemoryInfo per pid, so index 0 belongs to app.pid.
                                    meminfo = am.getProcessMemoryInfo(pids)[0];
                                    int totalPss = meminfo.getTotalPss();
                                    // A zero PSS leaves the process uncounted for this package and
                                    // lets the loop try the process's next package.
                                    if (totalPss != 0) {
                                        // Total PSS is in kB, and the 1024L factor makes the
                                        // product a long, so 300000 kB becomes 307200000 bytes
                                        // without int overflow.
                                        long memSize = totalPss * 1024L;

                                        // The first qualifying package of a process adds that
                                        // process's PSS under the process name; its other
                                        // packages add nothing more.
                                        if (appMemories.containsKey(app.processName)) {
                                            long previousSize = ((Long) appMemories.get(app.processName)).longValue();
                                            long totalSize = memSize + previousSize;
                                            appMemories.put(app.processName, Long.valueOf(totalSize));
                                        } else {
                                            appMemories.put(app.processName, new Long(memSize));
                                        }
                                        break;
                                    }
                                } catch (PackageManager.NameNotFoundException e) {
                                    ;
                                }
                            }
                        }
                    }
                }
            } else {
                List serviceInfos = am.getRunningServices(Integer.MAX_VALUE);

                if (serviceInfos != null && serviceInfos.size() > 0) {
                    ComponentName component = null;
                    PackageInfo servicePackageInfo = null;
                    // Records pids already summed. Several services can share one process, and
                    // without this that process's PSS would be added once per service.
                    HashSet countedPids = new HashSet();

                    for (Iterator it = serviceInfos.iterator(); it.hasNext(); ) {
                        ActivityManager.RunningServiceInfo serviceInfo = (ActivityManager.RunningServiceInfo) it.next();
                        component = serviceInfo.service;
                        String pkgn = component.getPackageName();

                        if (!pkgn.equals(context.getPackageName()) && !whites.contains(pkgn)) {

                            try {
                                servicePackageInfo = pm.getPackageInfo(pkgn, 0);
                                boolean isSystemApp = (servicePackageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0;

                                if (isSystemApp) {
                                    continue;
                                }
                                android.os.Debug.MemoryInfo serviceMemInfo = null;
                                int[] servicePids = new int[1];
                                servicePids[0] = serviceInfo.pid;
                                serviceMemInfo = am.getProcessMemoryInfo(servicePids)[0];
                                int totalPss = serviceMemInfo.getTotalPss();

                                // countedPids.add returns false for a pid already present. It only
                                // runs after a nonzero PSS, so a pid that first reports zero can
                                // still be counted through a later service. Example: two services
                                // in pid 1234 at 20000 kB add 20480000 bytes once.
                                if (totalPss != 0 && countedPids.add(serviceInfo.pid)) {
                                    long memSize = totalPss * 1024L;

                                    // Services of one package in several processes add up under
                                    // the package name; each process is counted once.
                                    if (appMemories.containsKey(pkgn)) {
                                        long totalSize = ((Long) appMemories.get(pkgn)).longValue();
                                        totalSize += memSize;
                                        appMemories.put(pkgn, Long.valueOf(totalSize));
                                    } else {
                                        appMemories.put(pkgn, new Long(memSize));
                                    }
                                }
                            } catch (PackageManager.NameNotFoundException e) {
                                ;
                            }
                        }
                    }
                }
            }
        }

        return appMemories;
    }

    /**
     * Sums every value from getBackgroundAppMemory; an empty map, as with a null context, gives 0.
     */
    public static long getTotalBackgroundMemory(Context context) {
        HashMap memoryMap = getBackgroundAppMemory(context);
        long totalMemory = 0L;

        for (Iterator it = memoryMap.values().iterator(); it.hasNext(); ) {
            Long num = (Long) it.next();
            totalMemory += num.longValue();
        }

        return totalMemory;
    }

    /**
     * Percentage of RAM in use, truncated toward zero. Total 4000000000 and free 1000000000 bytes
     * give 3000000000 used, which is 75. A total of 0, which getTotalMemory returns after an
     * IOException, yields 0 instead of a division by zero.
     */
    public static int getUsedMemoryPercent(Context context) {
        long total = getTotalMemory();
        long free = getAvailableMemory(context);
        long used = total - free;
        return total == 0L ? 0 : (int) (used * 100.0F / total);
    }

    public static long getTotalMemory() {
        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader br = new BufferedReader(fileReader, 2048);
            // Only the first line of /proc/meminfo is read, so the MemTotal entry is expected
            // there.
            String memInfo = br.readLine();
            int start = memInfo.indexOf("MemTotal:");
            // The reader is closed once its single line is read; the rest is parsing in memory.
            br.close();
            memInfo = memInfo.substring(start);
            // value is given in kB
            String digits = memInfo.replaceAll("\\D+", "");
            return Long.parseLong(digits) * 1024L;
        } catch (IOException e) {
            e.printStackTrace();
            // A read failure reports 0 bytes, which getUsedMemoryPercent and the home screen's
            // scan treat as no data.
            return 0L;
        }
    }

    /**
     * Returns ActivityManager's availMem in bytes, or 0 when the context or the service is
     * missing.
     */
    public static long getAvailableMemory(Context context) {
        if (context == null) {
            return 0L;
        } else {
            ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);

            if (am != null) {
                // getMemoryInfo fills the passed object in place, so the object has to exist
                // before the call.
                ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(info);
                return info.availMem;
            } else {
                return 0L;
            }
        }
    }

    /**
     * 杀死一定数量的后台进程
     * @param bglist 杀死的进程列表
     */
    public static void killBackgroundApps(Context context, Set bglist) {
        // Asks the system to kill each named package's background processes. This API needs the
        // KILL_BACKGROUND_PROCESSES permission; context and bglist must be non-null, and every
        // element must be a String.
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        Iterator it = bglist.iterator();

        while (it.hasNext()) {
            String packageName = (String) it.next();
            am.killBackgroundProcesses(packageName);
        }

    }

}
