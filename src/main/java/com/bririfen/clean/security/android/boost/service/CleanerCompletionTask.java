/*
 * Runnable that records one finished cleaning item in CleanerService. It bumps finishedCount,
 * reports progress with the item's CacheNode to any listener, then counts down the service latch
 * so a thread waiting on it can proceed.
 */
package com.bririfen.clean.security.android.boost.service;

import com.bririfen.clean.security.android.boost.bean.CacheNode;

final class CleanerCompletionTask implements Runnable {
    final CleanerService service;
    final CacheNode callback;

    CleanerCompletionTask(CleanerService service, CacheNode callback) {
        this.service = service;
        this.callback = callback;
    }

    public final void run() {
        service.finishedCount++;
        if (service.listener != null) {
            service.listener.onProgress(service.finishedCount, service.totalCount, callback);
        }

        synchronized (service.latch) {
            service.latch.countDown();
        }
    }
}
