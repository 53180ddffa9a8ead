/*
 * Creates two zero-filled thumbnails of 1000 and 500 bytes under DCIM/.thumbnails and gets
 * CleanerService through its binder. A scan reports to a ScanListener that collects the nodes and
 * the total size. A CleanTask then cleans, and the test checks that the files are gone, that
 * progress was reported once, and that both completion flags in the "aos" preferences are set.
 * Scan and clean finish asynchronously, so idleWhile polls a condition and runs the main looper
 * between polls to deliver callbacks posted there.
 */
package com.bririfen.clean.security.android.boost.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.bririfen.clean.security.android.boost.bean.CacheNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The junk service scans gallery thumbnails, reports them to its listeners and cleans them. */
@RunWith(RobolectricTestRunner.class)
public class CleanerServiceTest {

    private final List<CacheNode> scanned = new ArrayList<>();
    private final List<int[]> progress = new ArrayList<>();
    /**
     * -1 means no total yet, and the scan wait ends once onSizeScanned sets it. A total of 0 would
     * end the wait too.
     */
    private long total = -1L;

    private static File thumbnail(File dir, String name, int bytes) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Only the length counts: 1000 plus 500 bytes gives the 1500 expected below.
            out.write(new byte[bytes]);
        }
        return file;
    }

    private static void idleWhile(java.util.concurrent.Callable<Boolean> busy) throws Exception {
        // The 10-second deadline ends the wait even if the condition never clears. The idle after
        // the loop delivers callbacks posted during the last sleep.
        long end = System.currentTimeMillis() + 10000L;
        while (busy.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10L);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scanReportsThumbnailsAndCleanDeletesThem() throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".thumbnails");
        dir.mkdirs();
        File first = thumbnail(dir, "1.jpg", 1000);
        File second = thumbnail(dir, "2.jpg", 500);

        final CleanerService service = ((CleanerService.CleanerServiceBinder) Robolectric
                .buildService(CleanerService.class).create().get().onBind(new Intent())).getService();
        service.callback = new CleanerService.ScanListener() {
            public void onScanStarted(List list) {
            }

            public void onItemScanned(int index, long size, CacheNode node) {
                scanned.add(node);
            }

            public void onSizeScanned(long size) {
                total = size;
            }

            public void onScanFinished() {
            }
        };
        service.startScan();
        idleWhile(() -> total < 0L);

        CacheNode thumbnails = null;
        // If several nodes have the PHOTO_THUMBNAILS type, the last one scanned is kept.
        for (CacheNode node : scanned) {
            if (node.type == CacheNode.CacheType.PHOTO_THUMBNAILS) {
                thumbnails = node;
            }
        }
        // 1000 + 500 = 1500, with one child per file. The total is also 1500, so nothing else was
        // counted.
        assertEquals(1500L, thumbnails.size);
        assertEquals(2, thumbnails.children.size());
        assertEquals(1500L, total);
        assertTrue(service.getSharedPreferences("aos", 0).getBoolean("is_scan_complete", false));

        service.listener = (finished, count, node) -> progress.add(new int[]{finished, count});
        // CleanTask is an inner class, so it is created through the service instance. The wait
        // below ends when the service sets cleanTask back to null.
        service.cleanTask = service.new CleanTask();
        service.cleanTask.start();
        idleWhile(() -> service.cleanTask != null);

        assertFalse(first.exists());
        assertFalse(second.exists());
        assertEquals(1, progress.size());
        // A single progress report whose finished count equals its total means everything was
        // cleaned in one step.
        assertEquals(progress.get(0)[1], progress.get(0)[0]);
        assertTrue(service.getSharedPreferences("aos", 0).getBoolean("is_clean_complete", false));
    }
}
