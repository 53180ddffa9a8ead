/*
 * Makes one delayed attempt to show the boost notification via ProcessNotifier.tryShow. Success
 * completes the strategy and failure reschedules with one fewer attempt. Starting from 3, attempts
 * run at 2, 4 and 6 minutes, and a third failure leaves status 0.
 */
package com.bririfen.clean.security.android.boost.application;

import android.content.Context;

import com.bririfen.clean.security.android.boost.notification.ProcessNotifier;
import com.fw.basemodules.ad.strategy.StrategyCallback;

final class StrategyRetryTask implements Runnable {
    final Context context;
    final StrategyCallback strategy;
    final int retryCount;

    StrategyRetryTask(Context context, StrategyCallback strategy, int retryCount) {
        this.context = context;
        this.strategy = strategy;
        this.retryCount = retryCount;
    }

    @Override
    public final void run() {
        if (ProcessNotifier.tryShow(context)) {
            strategy.complete();
        } else {
            StrategyRetryScheduler.scheduleRetry(context, strategy, retryCount - 1);
        }
    }
}
