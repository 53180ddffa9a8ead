/*
 * One delayed step of the temperature-polling chain: scheduleShow posts it, and when it runs it
 * either ends the chain or asks TemperatureReader for a reading, handing itself to a
 * TemperatureCallback so the context, callback and remaining count reach the next step.
 */
package com.bririfen.clean.security.android.boost.notification;

import android.content.Context;

import com.bririfen.clean.security.android.boost.dialog.AppUtils;
import com.bririfen.clean.security.android.boost.dialog.TemperatureReader;
import com.fw.basemodules.ad.strategy.StrategyCallback;

final class OverheatCheckTask implements Runnable {
    final Context context;
    final StrategyCallback callback;
    /**
     * Checks left, this one included; TemperatureCallback passes retryCount - 1 when it
     * reschedules, so the chain stops once scheduleShow sees zero.
     */
    final int retryCount;

    OverheatCheckTask(Context context, StrategyCallback callback, int retryCount) {
        this.context = context;
        this.callback = callback;
        this.retryCount = retryCount;
    }

    @Override
    public final void run() {
        // When checking is not allowed, the chain ends here: status is reset to 0 and nothing more
        // is scheduled.
        if (!AppUtils.canCheckTemperature(context)) {
            callback.status = 0;
            return;
        }
        TemperatureReader.loadTemperature(context, new TemperatureCallback(this));
    }
}
