/*
 * Collects device details for display: RAM and storage totals as rows of a CacheGroup, screen
 * resolution, rear and front camera megapixels, and CPU data read from /proc/cpuinfo. The static
 * methods do not depend on each other, except that getCpuInfo reads per-core frequency files
 * through readFileContents. getCpuInfo also caches the min and max frequency it finds in the
 * default SharedPreferences, so later calls skip the sysfs scan. Most failures are caught and
 * printed, which leaves zeros or defaults in the results instead of throwing.
 */
package com.bririfen.clean.security.android.boost.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.bean.CacheGroup;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

public final class DeviceInfo {
    public static CacheGroup getStorageInfo(Context context) {
        String freeStr;
        Resources res = context.getResources();
        CacheGroup storageGroup = new CacheGroup();
        storageGroup.summary = "STORAGE";
        storageGroup.title = res.getString(R.string.storage);
        String totalStr = res.getString(R.string.total) + ": ";
        freeStr = res.getString(R.string.free) + ": ";
        long totalRam = MemoryUtils.getTotalMemory();
        long freeRam = MemoryUtils.getAvailableMemory(context);
        CacheGroup.KeyValue ramItem = new CacheGroup.KeyValue();
        ramItem.key = "RAM";
        // Each row's value is two lines, the localized total label and size, then the localized
        // free label and size.
        ramItem.value = totalStr + AppUtils.formatSize(totalRam) + "\n" + freeStr + AppUtils.formatSize(freeRam);
        storageGroup.items.add(ramItem);
        String primaryPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        StorageUtils.StorageInfo primaryStorage = StorageUtils.getStorageInfo(primaryPath);
        // A null storage info for the primary path leaves out the internal storage row, so the
        // group can hold fewer rows.
        if (primaryStorage != null) {
            long total = primaryStorage.totalBytes;
            // Free space is total minus used. For example, 64 GB total with 20 GB used gives 44
            // GB.
            long free = primaryStorage.totalBytes - primaryStorage.usedBytes;
            CacheGroup.KeyValue internalItem = new CacheGroup.KeyValue();
            internalItem.key = res.getString(R.string.internal_storage);
            internalItem.value = totalStr + AppUtils.formatSize(total) + "\n" + freeStr + AppUtils.formatSize(free);
            storageGroup.items.add(internalItem);
        }
        if (StorageUtils.hasSdCardDevice()) {
            Set<String> secondaryPaths = StorageUtils.getSecondaryStorage(context);
            if (secondaryPaths.size() > 0) {
                // Only the first non-empty secondary path is reported
                for (String sdPath : secondaryPaths) {
                    if (!TextUtils.isEmpty(sdPath)) {
                        StorageUtils.StorageInfo sdStorage = StorageUtils.getStorageInfo(sdPath);
                        // A null info for the first non-empty path ends the loop without trying
                        // later paths, so no SD row is added.
                        if (sdStorage == null) {
                            break;
                        }
                        long total = sdStorage.totalBytes;
                        long free = sdStorage.totalBytes - sdStorage.usedBytes;
                        CacheGroup.KeyValue sdItem = new CacheGroup.KeyValue();
                        sdItem.key = res.getString(R.string.sd_card);
                        sdItem.value = totalStr + AppUtils.formatSize(total) + "\n" + freeStr + AppUtils.formatSize(free);
                        storageGroup.items.add(sdItem);
                        break;
                    }
                }
            }
        }
        // Rows keep the order RAM, internal storage, SD card, so the group holds between one and
        // three items.
        return storageGroup;
    }

    /**
     * Returns "WIDTHxHEIGHT" in pixels. Only an Activity on API 17 or later uses getRealSize,
     * which counts the full display. Every other case uses the resource DisplayMetrics.
     */
    public static String getScreenResolution(Context context) {
        String resolution;
        if (context == null || !(context instanceof Activity)) {
            resolution = getDisplayMetricsResolution(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Point size = new Point();
            try {
                Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
                display.getRealSize(size);
                resolution = size.x + "x" + size.y;
            } catch (NoSuchMethodError e) {
                resolution = getDisplayMetricsResolution(context);
            }
        } else {
            resolution = getDisplayMetricsResolution(context);
        }
        return resolution;
    }

    private static String getDisplayMetricsResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    /**
     * Returns {camera 0, camera 1} megapixels. An entry stays 0 when that camera reports no
     * picture sizes. Because a failure to open camera 0 jumps to the catch, the second entry then
     * stays 0 as well.
     */
    public static int[] getCameraMegapixels() {
        int[] megapixels = new int[2];
        Camera camera = null;
        try {
            camera = Camera.open(0);
            Camera.Parameters parameters = camera.getParameters();
            List<Camera.Size> rearSizes = parameters.getSupportedPictureSizes();
            List<Integer> widths = new ArrayList<>();
            List<Integer> heights = new ArrayList<>();
            for (int i = 0; i < rearSizes.size(); i++) {
                Camera.Size size = rearSizes.get(i);
                widths.add(size.width);
                heights.add(size.height);
            }
            if (widths.size() != 0 && heights.size() != 0) {
                // The largest height and the largest width are multiplied even if they come from
                // different sizes. For example, 4000x3000 gives 12,000,000 / 1,024,000 = 11 by
                // integer division, plus 1 = 12.
                megapixels[0] = (Collections.max(heights) * Collections.max(widths)) / 1024000 + 1;
            }
            // The first camera is released before the second is opened. Clearing the lists keeps
            // the rear sizes out of the front maximum.
            camera.release();
            widths.clear();
            heights.clear();
            camera = Camera.open(1);
            Camera.Parameters frontParams = camera.getParameters();
            List<Camera.Size> frontSizes = frontParams.getSupportedPictureSizes();
            for (int i = 0; i < frontSizes.size(); i++) {
                Camera.Size size = frontSizes.get(i);
                widths.add(size.width);
                heights.add(size.height);
            }
            if (widths.size() != 0 && heights.size() != 0) {
                megapixels[1] = (Collections.max(heights) * Collections.max(widths)) / 1024000 + 1;
            }
            camera.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return megapixels;
    }

    /**
     * Returns the "key: value" pairs of /proc/cpuinfo plus "min_freq" and "max_freq" strings such
     * as "1800MHZ", or null on a NumberFormatException. A repeated key overwrites the earlier one,
     * so "processor" ends up holding the last core's index.
     */
    public static Map getCpuInfo(Context context) {
        Map<String, String> cpuData;
        try {
            cpuData = new HashMap<>();
            try {
                File file = new File("/proc/cpuinfo");
                Scanner scanner = new Scanner(file);
                while (scanner.hasNextLine()) {
                    String line = scanner.nextLine();
                    // Lines without ": " give a single part and are skipped. Only the first two
                    // parts are kept.
                    String[] parts = line.split(": ");
                    if (parts.length > 1) {
                        cpuData.put(parts[0].trim(), parts[1].trim());
                    }
                }
                scanner.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            String minFreq = prefs.getString("CPU_MIN_FREQ", "0MHZ");
            String maxFreq = prefs.getString("CPU_MAX_FREQ", "0MHZ");
            // The default "0MHZ", or an empty stored value, means nothing is cached yet, so the
            // per-core files are scanned.
            if (TextUtils.isEmpty(minFreq) || "0MHZ".equals(minFreq)) {
                String minValue = "0";
                // A missing "processor" entry passes null to Integer.valueOf, which throws
                // NumberFormatException, and the method then returns null.
                int index = Integer.valueOf(cpuData.get("processor"));
                // Cores are scanned from the highest index down, for example cpu7, cpu6 and so on,
                // stopping at the first core whose min file reads as something other than "0".
                // Unreadable files come back as "0", so those cores are skipped.
                while (index >= 0) {
                    String minPath = String.format(Locale.US, "/sys/devices/system/cpu/cpu%s/cpufreq/cpuinfo_min_freq", index);
                    String maxPath = String.format(Locale.US, "/sys/devices/system/cpu/cpu%s/cpufreq/cpuinfo_max_freq", index);
                    minValue = readFileContents(minPath);
                    String maxValue = readFileContents(maxPath);
                    // sysfs reports kHz, so dividing by 1000 gives MHz. For example, 1800000
                    // becomes "1800MHZ".
                    minFreq = (Long.valueOf(minValue) / 1000) + "MHZ";
                    maxFreq = (Long.valueOf(maxValue) / 1000) + "MHZ";
                    // Values are persisted only when a real reading was found. If every core reads
                    // "0", the loop ends with "0MHZ" for both, and the scan runs again on the next
                    // call.
                    if (!"0".equals(minValue)) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("CPU_MIN_FREQ", minFreq);
                        editor.putString("CPU_MAX_FREQ", maxFreq);
                        editor.apply();
                        break;
                    }
                    index--;
                }
            }
            cpuData.put("min_freq", minFreq);
            cpuData.put("max_freq", maxFreq);
            return cpuData;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Joins all lines with no separator between them. An IOException returns "0", so callers that
     * parse the result as a number get zero.
     */
    public static String readFileContents(String filePath) {
        StringBuffer content = new StringBuffer();
        File file = new File(filePath);
        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                content.append(line);
            }
            reader.close();
            return content.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return "0";
        }
    }
}
