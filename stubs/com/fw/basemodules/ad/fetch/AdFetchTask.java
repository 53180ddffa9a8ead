// Stand-in for the maker's ad fetch task (com.fw.basemodules.ad.fetch.AdFetchTask): a FetchRunnable
// run on the scheduler fetches the slot's ad. No ad ever loads, so it reports onAdLoaded(null) to
// the callback on the main thread, as a failed network load would.
package com.fw.basemodules.ad.fetch;

import android.os.Handler;
import android.os.Looper;

import com.fw.basemodules.ad.loader.callback.AdLoadCallback;
import com.fw.basemodules.ad.loader.wrapper.AdWrapper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public class AdFetchTask {
    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor(
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "ad-fetch");
                    thread.setDaemon(true);
                    return thread;
                }
            });

    public AdLoadCallback callback;
    public ScheduledExecutorService scheduler = SCHEDULER;

    public static class FetchRunnable implements Runnable {
        private final AdFetchTask task;

        public FetchRunnable(AdFetchTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (task.callback != null) {
                        task.callback.onAdLoaded((AdWrapper) null);
                    }
                }
            });
        }
    }
}
