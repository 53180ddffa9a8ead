/*
 * Wraps one AdFetcher per task. execute installs a callback on the fetcher and then starts load,
 * and the fetcher's two events are forwarded to the task's Callback unless stopped is set. A
 * loaded null ad becomes both failure hooks, and a result is passed to onLoaded. cancel and stop
 * only set the flag; they do not touch the fetcher, they only silence its later events.
 */
package com.bririfen.clean.security.android.boost.util;

import android.content.Context;

import com.fw.basemodules.ad.fetch.AdFetcher;
import com.fw.basemodules.ad.loader.callback.AdLoadCallback;
import com.fw.basemodules.ad.loader.data.AdData;
import com.fw.basemodules.ad.loader.result.AdLoadResult;
import com.fw.basemodules.ad.loader.wrapper.AdWrapper;

/**
 * Fetches the ad of one placement with the maker's AdFetcher and tells the callback (which may be
 * null: the fetch then only fills the maker's ad pool). A fetch that brings no ad ends in the
 * failure hook; after cancel or stop nothing is told.
 */
public class AdLoadTask {

    /** Each screen overrides the pair it uses: onAdLoaded/onAdFailed or onLoaded/onFailed. */
    public interface Callback {
        /**
         * Every hook has an empty default, so an implementation overrides only the ones it reacts
         * to.
         */
        default void onAdLoaded(AdData adData) {
        }

        default void onAdFailed() {
        }

        default void onLoaded(AdLoadResult result) {
        }

        default void onFailed() {
        }
    }

    final AdFetcher fetcher;
    final Callback callback;
    /**
     * Set by cancel or stop and never cleared. Once it is set, no later event of this task's
     * fetcher reaches the callback.
     */
    boolean stopped;

    public AdLoadTask(Context context, int placementId, Callback callback) {
        this.fetcher = new AdFetcher(context, placementId);
        this.callback = callback;
    }

    public AdLoadTask(Context context, int placementId, Callback callback, boolean preload) {
        this(context, placementId, callback);
    }

    public void execute() {
        // Installed before load, so events raised during load already find this callback.
        fetcher.callback = new AdLoadCallback() {
            @Override
            public void onAdLoaded(AdWrapper ad) {
                // Only the null-ad case is forwarded here; a non-null ad reports nothing through
                // this hook. Both failure hooks fire so either style of Callback hears the
                // failure.
                if (!stopped && callback != null && ad == null) {
                    callback.onAdFailed();
                    callback.onFailed();
                }
            }

            @Override
            public void onAdResult(AdLoadResult result) {
                if (!stopped && callback != null) {
                    callback.onLoaded(result);
                }
            }
        };
        fetcher.load();
    }

    public void cancel() {
        stopped = true;
    }

    public void stop() {
        cancel();
    }
}
