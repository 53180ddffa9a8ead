/*
 * Finds removable storage volumes and reports their sizes. getSecondaryStorage first checks
 * /sys/class/block for a card device. It then gathers candidate paths from three sources: the
 * roots of the app's external cache dirs, the output of the mount command, and a lookup of the
 * card partition's device number in /proc/self/mountinfo. It drops candidates that match or lie
 * inside the primary external storage path, and candidates that are not readable, visible
 * directories. The rest go into a set, which merges duplicates found by several sources.
 * getStorageInfo turns a path into total and used byte counts via StatFs.
 */
package com.bririfen.clean.security.android.boost.dialog;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.content.ContextCompat;
import android.support.v4.os.EnvironmentCompat;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class StorageUtils {
    /**
     * Returns null for an empty path or when StatFs throws. Otherwise used bytes are (total minus
     * available blocks) times block size. For example, 4096-byte blocks with 1000 total and 250
     * available give 4,096,000 total and 3,072,000 used.
     */
    @SuppressWarnings({"deprecation"})
    public static StorageUtils.StorageInfo getStorageInfo(final String storageDirectory) {
        StorageUtils.StorageInfo result = null;
        try {
            if (!TextUtils.isEmpty(storageDirectory)) {
                final StorageUtils.StorageInfo info = new StorageUtils.StorageInfo(storageDirectory);

                final StatFs stat_fs = new StatFs(storageDirectory);
                final long blockSize = stat_fs.getBlockSize();
                final long totalBlocks = stat_fs.getBlockCount();
                final long availableBlocks = stat_fs.getAvailableBlocks();

                info.totalBytes = totalBlocks * blockSize;
                info.usedBytes = (totalBlocks - availableBlocks) * blockSize;
                result = info;
            }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Sizes for one path, filled in by getStorageInfo after construction; flags is fixed at 0 by
     * the only constructor.
     */
    public static final class StorageInfo {
        public final String path;
        public long totalBytes;
        public long usedBytes;
        public final int flags;

        //初始化Info
        private StorageInfo(final String path) {
            this.path = path;
            this.flags = 0;
        }
    }

    /**
     * True when some whole-disk entry such as mmcblk1 has a device/scr child. It returns false if
     * the directory can't be listed or anything throws.
     */
    public static boolean hasSdCardDevice() {
        final FilenameFilter regexFileFilter = new RegexFilenameFilter("mmcblk\\d$");
        boolean hasCardDevice = false;
        try {
            final File mmcdir = new File("/sys/class/block/");
            final File[] childFiles = mmcdir.listFiles(regexFileFilter);
            if (childFiles != null) {
                for (final File file : childFiles) {
                    final File scr = new File(file, "device/scr");
                    if (scr.exists()) {
                        hasCardDevice = true;
                        break;
                    }
                }
            }
        } catch (final Exception e) {
        }
        return hasCardDevice;
    }

    /**
     * Returns an empty set when hasSdCardDevice finds no card. The raw set holds String paths.
     */
    public static Set getSecondaryStorage(final Context context) {
        final Set paths = new HashSet();
        if (hasSdCardDevice()) {
            final List<String> list = new ArrayList();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                final List<String> secondaryStorage = getExternalVolumePaths(context);
                if (secondaryStorage != null) {
                    list.addAll(secondaryStorage);
                }
            }
            list.addAll(getMountedPaths());
            try {
                final String blockMountPoint = findSdCardMountPoint();
                if (!TextUtils.isEmpty(blockMountPoint)) {
                    list.add(blockMountPoint);
                }
            } catch (final IOException e) {
                e.printStackTrace();
            }
            // A candidate is skipped if it equals the primary path ignoring case, or is a
            // substring of it. With primary /storage/emulated/0, /storage is dropped but
            // /storage/sdcard1 is kept.
            final String mountPoint = android.os.Environment.getExternalStorageDirectory().getPath();
            for (final String path : list) {
                if (path != null) {
                    if (!mountPoint.equalsIgnoreCase(path) && !mountPoint.contains(path)) {
                        final File file = new File(path);
                        if (file.isDirectory() && file.exists() && file.canRead() && !file.isHidden()) {
                            paths.add(path);
                        }
                    }
                }
            }
        }
        return paths;
    }

    /**
     * Takes the first mmcblkN entry with device/scr and the first of its partitions named like
     * mmcblkNp1. It reads that partition's dev file (major:minor), then searches
     * /proc/self/mountinfo for a mount of that device. Returns null when any step finds nothing.
     */
    private static String findSdCardMountPoint() throws IOException {
        String sdCardMountPoint = null;
        final String mmcblk = "mmcblk";
        String sdcard0 = null;
        final FilenameFilter regexFileFilter = new RegexFilenameFilter(mmcblk + "\\d$");
        final File mmcdir = new File("/sys/class/block/");
        final File[] childFiles = mmcdir.listFiles(regexFileFilter);
        for (final File file : childFiles) {
            Log.d("SDCARD", file.getAbsolutePath());
            final File scr = new File(file, "device/scr");
            if (scr.exists()) {
                sdcard0 = file.getName();
                Log.d("SDCARD", file.getName());
                break;
            }
        }
        if (sdcard0 != null) {
            final File[] childFilesMmcblk = mmcdir.listFiles(new RegexFilenameFilter(sdcard0 + "p\\d+"));
            if (childFilesMmcblk.length > 0) {
                Log.d("SDCARD", childFilesMmcblk[0].getAbsolutePath());
                final File devFile = new File(childFilesMmcblk[0], "dev");
                String dev;
                if (devFile.exists()) {
                    final FileInputStream is = new FileInputStream(devFile);
                    final BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    dev = reader.readLine();
                    reader.close();
                } else {
                    dev = null;
                }
                Log.d("SDCARD", String.valueOf(dev));
                if (dev != null) {
                    Log.d("SDCARD", dev);
                    final File infoFile = new File("/proc/self/mountinfo");
                    if (infoFile.exists()) {
                        final FileInputStream inputStream = new FileInputStream(infoFile);
                        final BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                        String s;
                        while ((s = reader.readLine()) != null) {
                            final String[] split = s.split("\\s+");
                            // Needs at least seven fields: index 2 is major:minor and index 4 the
                            // mount point. Secure-container mounts are skipped. If several lines
                            // match, the last one wins because the loop keeps overwriting.
                            if (split.length > 6 && split[2].trim().equalsIgnoreCase(dev) && !split[4].contains(".android_secure") && !split[4].contains("asec")) {
                                sdCardMountPoint = split[4];
                                Log.d("SDCARD", split[4]);
                            }
                        }
                        reader.close();

                    }
                }
            }
        }
        return sdCardMountPoint;
    }

    //获取已挂载的外部存储卷的根目录
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static List getExternalVolumePaths(final Context context) {
        // Entry 0 of getExternalCacheDirs is the primary volume. With only that entry, null is
        // returned if it is unmounted or storage is emulated; otherwise its root is used. With
        // several entries, index 0 is skipped and each mounted later entry becomes its mount root.
        // Empty results become null.
        List secondaryStorage = null;
        final File[] volumePaths = ContextCompat.getExternalCacheDirs(context);
        if (volumePaths == null || volumePaths.length == 0) {
            return null;
        }
        if (volumePaths.length == 1) {
            if (volumePaths[0] == null || !Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(volumePaths[0])) || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Environment.isExternalStorageEmulated())) {
                return null;
            }
        }
        List volumes = null;
        if (volumePaths.length != 0) {
            volumes = new ArrayList();
            if (volumePaths.length == 1) {
                volumes.add(findMountRoot(volumePaths[0]));
            }
            for (int i = 1; i < volumePaths.length; ++i) {
                final File dir = volumePaths[i];
                if (dir != null && Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(dir))) {
                    volumes.add(findMountRoot(volumePaths[i]));
                }
            }
            if (volumes.isEmpty()) {
                volumes = null;
            }
        }
        if (volumes != null && volumes.size() != 0) {
            secondaryStorage = volumes;
        }
        return secondaryStorage;
    }

    /**
     * Climbs from file while the parent reports the same total space, and returns the highest such
     * ancestor's path. For a cache dir on a card, it stops below the first parent whose total
     * differs. Null input gives null.
     */
    private static String findMountRoot(File file) {
        if (file != null) {
            final long currentVolSize = file.getTotalSpace();
            while (true) {
                final File parent = file.getParentFile();
                if (parent == null || parent.getTotalSpace() != currentVolSize) {
                    break;
                }
                file = parent;
            }
            return file.getAbsolutePath();
        }
        return null;
    }

    //通过mount命令获取挂载路径 筛选Secondary Storage分区
    private static List getMountedPaths() {
        final List mounts = new ArrayList();
        try {
            boolean needAdd;
            final Process process = Runtime.getRuntime().exec("mount");
            final InputStream is = process.getInputStream();
            final InputStreamReader isr = new InputStreamReader(is);
            final BufferedReader br = new BufferedReader(isr);
            String s;
            while ((s = br.readLine()) != null) {
                Log.d("SSS", s);
                needAdd = false;
                // A line is kept if it contains any of these names. Its second space-separated
                // field is taken as the mount point and added only if it is a directory; any
                // exception ends the scan with what was collected.
                if (s.contains("extSdCard") || s.contains("sdcard1") || s.contains("ext_card") || s.contains("MicroSD") || s.contains("emulated/1")) {
                    needAdd = true;
                }
                if (needAdd) {
                    final String mountPoint = s.split(" ")[1];
                    final boolean isDirectory = new File(mountPoint).isDirectory();
                    if (isDirectory) {
                        mounts.add(mountPoint);
                    }
                }
            }
            isr.close();
        } catch (final Exception e) {
        }
        return mounts;
    }

    /**
     * String.matches must match the whole name, so mmcblk\d$ accepts mmcblk0 but not mmcblk0p1.
     */
    static final class RegexFilenameFilter implements FilenameFilter {
        private final String pattern;

        public RegexFilenameFilter(final String pattern) {
            this.pattern = pattern;
        }

        @Override
        public final boolean accept(final File dir, final String name) {
            return name.matches(this.pattern);
        }
    }
}
