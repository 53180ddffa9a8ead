/*
 * Receives a temperature reading for one OverheatCheckTask and picks the next step of the chain:
 * show a notification and complete the callback, or schedule another check with one fewer attempt
 * left.
 */
package com.bririfen.clean.security.android.boost.notification;

import android.content.Context;
import android.content.SharedPreferences;

import com.bririfen.clean.security.android.boost.dialog.AppUtils;
import com.bririfen.clean.security.android.boost.dialog.TemperatureReader;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

final class TemperatureCallback implements TemperatureReader.TemperatureCallback {
    final OverheatCheckTask task;

    TemperatureCallback(OverheatCheckTask task) {
        this.task = task;
    }

    @Override
    public final void onResult(TemperatureReader.TemperatureResult result) {
        // A null result or a reading below 60.0 falls through to the reschedule at the end; e.g.
        // 59.9 reschedules, while 60.0 may notify.
        if (result != null && result.temperature >= 60.0F) {
            SharedPreferences pref = task.context.getSharedPreferences("aos", Context.MODE_PRIVATE);
            long last1 = pref.getLong("last_time_of_showing_overheat_notification_1", 0L);
            long last2 = pref.getLong("last_time_of_showing_overheat_notification_2", 0L);
            // Shows only when at least one of the two slots, the ones showOverheatNotification
            // fills, is outside isWithinPeriod.
            if (!AppUtils.isWithinPeriod(System.currentTimeMillis(), last1) || !AppUtils.isWithinPeriod(System.currentTimeMillis(), last2)) {
                List<Integer> list = new ArrayList<>();
                list.add(11);
                list.add(12);
                // Picks type 11 or 12 with equal odds; the temperature is cast to int, so 61.8 is
                // shown as 61.
                int type = list.get(new Random().nextInt(list.size()));
                boolean showResult = OverheatNotifier.showOverheatNotification(task.context, type, (int) result.temperature);
                // With a null callback the return below skips rescheduling, so the chain ends here
                // whether or not the notification was shown.
                if (task.callback != null) {
                    if (showResult) {
                        task.callback.complete();
                    } else {
                        OverheatNotifier.scheduleShow(task.context, task.callback, task.retryCount - 1);
                    }
                }
                return;
            }
        }
        // 不满足展示条件,继续下一次查询
        OverheatNotifier.scheduleShow(task.context, task.callback, task.retryCount - 1);
    }
}
