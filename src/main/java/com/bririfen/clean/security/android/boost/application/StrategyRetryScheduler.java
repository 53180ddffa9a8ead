/*
 * Schedules delayed attempts to show the boost notification for NotificationStrategyListener,
 * counting attempts down through StrategyRetryTask until one succeeds or none remain.
 */
package com.bririfen.clean.security.android.boost.application;

import android.content.Context;
import android.os.Handler;

import com.fw.basemodules.ad.strategy.StrategyCallback;

public final class StrategyRetryScheduler {

    // Retries after two minutes while attempts remain, otherwise resets the strategy
    static void scheduleRetry(Context context, StrategyCallback strategyCallback, int retryCount) {
        if (retryCount > 0) {
            // new Handler() binds to the calling thread's Looper, so callers must be on a thread
            // that has one, such as the main thread.
            new Handler().postDelayed(new StrategyRetryTask(context, strategyCallback, retryCount), 120000L);
        } else {
            strategyCallback.status = 0;
        }
    }
}
