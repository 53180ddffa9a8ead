/*
 * A bound service that scans junk and later cleans it. startScan runs scan on its own thread. App
 * cache sizes arrive asynchronously through one observer per app and are gathered under a lock on
 * the service; background memory and DCIM thumbnails are then read in order. The results go to
 * scannedNodes and the "aos" preferences. CleanTask cleans the checked nodes of that last scan,
 * each on its own thread, and waits on latch. stopScan drains taskLatch so a waiting scan returns
 * at once. A second scan is ignored while one runs.
 */
package com.bririfen.clean.security.android.boost.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.bean.CacheNode;
import com.bririfen.clean.security.android.boost.dialog.MemoryUtils;
import com.bririfen.clean.security.android.boost.event.TimeHolder;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Scans junk (app caches, memory of background apps, gallery thumbnails) and cleans it. Bound by
 * the clean screen, which listens through {@link ScanListener}, and by home for a scan with no
 * screen attached. The results are stored in the "aos" preferences for later visits.
 */
public class CleanerService extends Service {

    public interface ScanListener {
        /** The apps whose caches are about to be measured, one onItemScanned each. */
        void onScanStarted(List<ApplicationInfo> list);

        /** index counts the items reported so far; size is the junk found so far. */
        void onItemScanned(int index, long size, CacheNode cacheNode);

        void onSizeScanned(long size);

        /** The app caches are measured; memory and thumbnails follow. */
        void onScanFinished();
    }

    public interface CleanListener {
        void onProgress(int finished, int total, CacheNode cacheNode);
    }

    public final class CleanerServiceBinder extends Binder {
        public CleanerService getService() {
            return CleanerService.this;
        }
    }

    /** How long one wait on the system may last before the task moves on. */
    private static final long WAIT_SECONDS = 20L;

    /**
     * It may be null, as in a scan with no screen, so every call is guarded.
     */
    public ScanListener callback;
    public CleanListener listener;
    /**
     * A new list is assigned only when a scan completes; CleanTask reads it, and onPostExecute
     * empties it.
     */
    public List<CacheNode> scannedNodes = new ArrayList<>();
    public long junkSize;
    public CleanTask cleanTask;
    /** One count per app whose cache size has not been reported yet. */
    public CountDownLatch taskLatch = new CountDownLatch(0);
    /** One count per item the clean task has not finished yet. */
    CountDownLatch latch = new CountDownLatch(0);
    /**
     * Both counts are reset by CleanTask at the start of each clean.
     */
    int finishedCount;
    int totalCount;

    /**
     * The flags are volatile because the scan thread, the observer threads and the main thread all
     * read them.
     */
    private volatile boolean scanning;
    private volatile boolean stopped;
    /**
     * Finished clean items are posted through this handler, so their completion runs on the main
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IBinder binder = new CleanerServiceBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        stopScan();
        super.onDestroy();
    }

    public boolean isScanning() {
        return scanning;
    }

    public void startScan() {
        if (scanning) {
            return;
        }
        scanning = true;
        // stopped is reset so that a previous stopScan does not end the new scan.
        stopped = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                scan();
            }
        }).start();
    }

    /** Scans with no screen attached; the stored results serve the home reminder and Clean. */
    public void startCleaning() {
        startScan();
    }

    public void stopScan() {
        stopped = true;
        // The lock is on the latch the scan currently waits on. Counting it to zero lets scan's
        // await return at once, and scan then sees stopped and exits.
        synchronized (taskLatch) {
            while (taskLatch.getCount() > 0) {
                taskLatch.countDown();
            }
        }
    }

    private void scan() {
        PackageManager pm = getPackageManager();
        List<ApplicationInfo> apps = pm.getInstalledApplications(0);
        List<CacheNode> nodes = new ArrayList<>();
        final List<CacheNode> cacheChildren = new ArrayList<>();
        // The indexes are 0 app caches, 1 background memory and 2 thumbnails. Arrays are used so
        // the anonymous observer can change them.
        final long[] sizes = new long[3];
        final int[] reported = new int[1];
        junkSize = 0L;
        // One count per installed app; each observer callback counts down once.
        taskLatch = new CountDownLatch(apps.size());
        if (callback != null) {
            callback.onScanStarted(apps);
        }
        for (ApplicationInfo app : apps) {
            final String label = pm.getApplicationLabel(app).toString();
            final String packageName = app.packageName;
            // The result comes back later through the observer on another thread, hence the lock
            // on the service inside it.
            pm.getPackageSizeInfo(packageName, new IPackageStatsObserver.Stub() {
                @Override
                public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
                    synchronized (CleanerService.this) {
                        // A failed or null result counts as 0, so that app is not added.
                        long cache = succeeded && stats != null
                                ? stats.cacheSize + stats.externalCacheSize : 0L;
                        CacheNode node = new CacheNode(CleanerService.this, label,
                                CacheNode.CacheType.APP_SYSTEM_CACHE, cache, CacheNode.Status.READY, true);
                        node.packageName = packageName;
                        if (cache > 0L) {
                            cacheChildren.add(node);
                            sizes[0] += cache;
                            junkSize += cache;
                        }
                        // reported counts the callbacks that have arrived, so onItemScanned's
                        // index runs from 1 up to the app count.
                        reported[0]++;
                        if (callback != null && !stopped) {
                            callback.onItemScanned(reported[0], junkSize, node);
                        }
                    }
                    // The count-down happens for every callback, succeeded or not, so the latch
                    // can reach zero.
                    taskLatch.countDown();
                }
            });
        }
        // The wait lasts at most WAIT_SECONDS. Apps that have not answered by then are left out,
        // and their callbacks may still arrive later.
        await(taskLatch);
        if (stopped) {
            scanning = false;
            return;
        }
        // The lock is held because a late observer could otherwise change cacheChildren while it
        // is being copied.
        synchronized (this) {
            if (sizes[0] > 0L) {
                CacheNode cacheNode = new CacheNode(this, getString(R.string.cache_junk),
                        CacheNode.CacheType.APP_SYSTEM_CACHE, sizes[0], CacheNode.Status.READY, true);
                cacheNode.children.addAll(cacheChildren);
                nodes.add(cacheNode);
            }
        }
        if (callback != null) {
            callback.onScanFinished();
        }

        CacheNode memoryNode = new CacheNode(this, getString(R.string.memory_junk),
                CacheNode.CacheType.PROCESS_MEMORY, 0L, CacheNode.Status.READY, true);
        Map<String, Long> memory = MemoryUtils.getBackgroundAppMemory(this);
        for (Map.Entry<String, Long> entry : memory.entrySet()) {
            CacheNode child = new CacheNode(this, entry.getKey(), CacheNode.CacheType.PROCESS_MEMORY,
                    entry.getValue(), CacheNode.Status.READY, true);
            // The map key is used as the package name. It can be a process name such as
            // "pkg:remote", and it is also the label.
            child.packageName = entry.getKey();
            memoryNode.children.add(child);
            memoryNode.size += child.size;
        }
        sizes[1] = memoryNode.size;
        junkSize += memoryNode.size;
        if (memoryNode.size > 0L) {
            nodes.add(memoryNode);
        }
        if (callback != null) {
            // The pre-increment gives the memory node index app count + 1, and the thumbnails
            // follow with + 2.
            callback.onItemScanned(++reported[0], junkSize, memoryNode);
        }

        CacheNode thumbnailNode = new CacheNode(this, getString(R.string.gallery_thumbnails),
                CacheNode.CacheType.PHOTO_THUMBNAILS, 0L, CacheNode.Status.READY, true);
        // listFiles returns null when the folder is missing or unreadable, and the scan then finds
        // no thumbnails.
        File[] files = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), ".thumbnails").listFiles();
        if (files != null) {
            for (File file : files) {
                // Only plain files directly in the folder count; subfolders are skipped.
                if (file.isFile()) {
                    CacheNode child = new CacheNode(this, file.getName(),
                            CacheNode.CacheType.PHOTO_THUMBNAILS, file.length(), CacheNode.Status.READY, true);
                    child.file = file;
                    thumbnailNode.children.add(child);
                    thumbnailNode.size += child.size;
                }
            }
        }
        sizes[2] = thumbnailNode.size;
        junkSize += thumbnailNode.size;
        // The node is kept when it has any children, even if they are all zero-length files.
        if (!thumbnailNode.children.isEmpty()) {
            nodes.add(thumbnailNode);
        }
        if (callback != null) {
            callback.onItemScanned(++reported[0], junkSize, thumbnailNode);
        }
        if (stopped) {
            scanning = false;
            return;
        }

        scannedNodes = nodes;
        // scanned_empty_files_count stores the total child count of the three groups; e.g. 5
        // caches, 3 apps and 10 thumbnails store 18.
        getSharedPreferences("aos", MODE_PRIVATE).edit()
                .putLong("scanned_junk_size", junkSize)
                .putLong("scanned_sys_cache_size", sizes[0])
                .putLong("scanned_process_cache_size", sizes[1])
                .putLong("scanned_thumbnail_size", sizes[2])
                .putInt("scanned_empty_files_count", cacheChildren.size() + memoryNode.children.size()
                        + thumbnailNode.children.size())
                .putBoolean("is_scan_complete", true)
                .putBoolean("is_clean_complete", false)
                .apply();
        // home's junk reminder waits for the scanned size
        EventBus.getDefault().post(new TimeHolder(junkSize));
        // scanning is cleared before onSizeScanned, so the listener may start a new scan from that
        // callback.
        scanning = false;
        if (callback != null) {
            callback.onSizeScanned(junkSize);
        }
    }

    private static void await(CountDownLatch countDownLatch) {
        try {
            // The timeout result is ignored, so a wait that runs out is treated like one that
            // completes.
            countDownLatch.await(WAIT_SECONDS, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restoring the interrupt flag lets the caller's thread still see the interruption.
            Thread.currentThread().interrupt();
        }
    }

    /** Clears one scanned item, then reports it on the main thread. */
    final class ClearItemTask implements Runnable {
        final CacheNode node;

        ClearItemTask(CacheNode node) {
            this.node = node;
        }

        @Override
        public void run() {
            if (node.type == CacheNode.CacheType.APP_SYSTEM_CACHE) {
                CountDownLatch cleared = new CountDownLatch(1);
                try {
                    // Asking to free Long.MAX_VALUE bytes asks the system to trim as much cache as
                    // it can. The observer is expected to count cleared down, and the wait is
                    // capped by WAIT_SECONDS.
                    getPackageManager().freeStorageAndNotify(Long.MAX_VALUE,
                            new PackageDataClearObserver(this, cleared));
                    await(cleared);
                } catch (Exception e) {
                    // Without the permission to trim caches the item is left as it is.
                }
            } else if (node.type == CacheNode.CacheType.PROCESS_MEMORY) {
                // Collecting into a set sends each name to killBackgroundApps only once.
                Set<String> packages = new HashSet<>();
                for (CacheNode child : node.children) {
                    packages.add(child.packageName);
                }
                MemoryUtils.killBackgroundApps(CleanerService.this, packages);
            } else if (node.type == CacheNode.CacheType.PHOTO_THUMBNAILS) {
                for (CacheNode child : node.children) {
                    // The result of delete is not checked, so a file that cannot be deleted stays.
                    child.file.delete();
                }
            }
            // The completion is posted on every path, including a caught failure, so that every
            // started item is reported.
            handler.post(new CleanerCompletionTask(CleanerService.this, node));
        }
    }

    /** Cleans every checked item the last scan found, one ClearItemTask each. */
    public final class CleanTask extends AsyncTask<Void, Void, Void> {

        public void start(Void... params) {
            // The thread pool executor is named explicitly because execute would use the serial
            // executor.
            executeOnExecutor(THREAD_POOL_EXECUTOR, params);
        }

        @Override
        protected Void doInBackground(Void... params) {
            List<CacheNode> nodes = new ArrayList<>();
            // Only checked top-level nodes are cleaned; a child's own checked state is not
            // consulted here.
            for (CacheNode node : scannedNodes) {
                if (node.checked) {
                    nodes.add(node);
                }
            }
            finishedCount = 0;
            totalCount = nodes.size();
            // With no checked nodes the count is 0, and await returns at once.
            latch = new CountDownLatch(totalCount);
            for (CacheNode node : nodes) {
                new Thread(new ClearItemTask(node)).start();
            }
            // The wait ends when every item has counted down or after WAIT_SECONDS, whichever
            // comes first; the preferences below are reset in either case.
            await(latch);
            SharedPreferences.Editor editor = getSharedPreferences("aos", MODE_PRIVATE).edit();
            editor.putLong("scanned_junk_size", 0L);
            editor.putBoolean("is_scan_complete", false);
            editor.putBoolean("is_clean_complete", true);
            editor.apply();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // This runs on the main thread and drops the scan, so a new clean needs a new scan
            // first.
            scannedNodes = new ArrayList<>();
            junkSize = 0L;
            cleanTask = null;
        }
    }
}
