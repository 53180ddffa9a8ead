/*
 * Reacts to cleanup strategies from the server by deciding whether to post one of the app's
 * notifications. A MemoryStrategy picks one toolbar notification at random from junk, app cache
 * and low storage candidates, gated by its interval and by same-day checks. A ProcessStrategy may
 * start delayed boost retries, schedule an overheat notice and post a low battery notice with id
 * 121. Each path either calls complete() or sets status to 0; another strategy type, or one whose
 * setting is off, only gets status 0.
 */
package com.bririfen.clean.security.android.boost.application;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.activity.BoostActivity;
import com.bririfen.clean.security.android.boost.notification.NotificationHelper;
import com.bririfen.clean.security.android.boost.notification.NotificationToolbar;
import com.bririfen.clean.security.android.boost.notification.OverheatNotifier;
import com.bririfen.clean.security.android.boost.dialog.AppUtils;
import com.fw.basemodules.ServerConfig;
import com.fw.basemodules.ad.strategy.StrategyCallback;
import com.fw.basemodules.data.strategy.impl.MemoryStrategy;
import com.fw.basemodules.data.strategy.impl.ProcessStrategy;
import com.fw.basemodules.util.Preferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

final class NotificationStrategyListener implements ServerConfig.OnCleanStrategyListener {
    final Context context;

    NotificationStrategyListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onStrategy(StrategyCallback strategyCallback) {
        // Both settings count as enabled when never stored.
        boolean memoryMessageEnabled = Preferences.getInstance(context).getBoolean("MEMORY_MESSAGE_SETTING", true);
        boolean appMessageEnabled = Preferences.getInstance(context).getBoolean("PROCESS_MESSAGE_SETTING", true);

        if (strategyCallback instanceof MemoryStrategy && memoryMessageEnabled) {
            boolean intervalPassed;
            if (context != null && strategyCallback != null) {
                long lastCleanTime = context.getSharedPreferences("aos", Context.MODE_PRIVATE).getLong("clean_complete_last_time", 0L);
                // The interval is measured from the last finished clean. With no stored time (0),
                // the difference is the whole current epoch time, so the check always passes.
                intervalPassed = System.currentTimeMillis() - lastCleanTime >= strategyCallback.getInterval();
            } else {
                intervalPassed = true;
            }
            if (!intervalPassed) {
                strategyCallback.status = 0;
            } else {
                boolean shown;
                // If 119 is still flagged as showing and was shown today, nothing new is posted
                // and the strategy gets status 0.
                if (NotificationHelper.isShowing(context, 119)
                        && AppUtils.isSameDay(NotificationHelper.getShowTime(context, 119), System.currentTimeMillis())) {
                    shown = false;
                } else {
                    List<Integer> ids = new ArrayList<>();
                    long lastJunkTime = context.getSharedPreferences("aos", Context.MODE_PRIVATE).getLong("last_time_of_showing_junk_notification", 0L);
                    if (!AppUtils.isSameDay(System.currentTimeMillis(), lastJunkTime)) {
                        // Ids are inserted at the front and back alternately: after these four
                        // calls the list is [21, 11, 12, 22], and the cache ids make it [41, 21,
                        // 11, 12, 22, 42]. Position does not matter, since the pick below is
                        // uniform.
                        ids.add(0, 11);
                        ids.add(12);
                        ids.add(0, 21);
                        ids.add(22);
                    }
                    if (NotificationToolbar.hasAppCache(context)) {
                        ids.add(0, 41);
                        ids.add(42);
                    }

                    // Index 0 is read as total and index 1 as used; a total of 0 skips the storage
                    // check instead of dividing by zero.
                    long[] storageInfo = AppUtils.getStorageInfo();
                    long totalStorage = storageInfo[0];
                    long usedStorage = storageInfo[1];
                    boolean showLowStorageNotification = false;
                    if (totalStorage != 0L) {
                        // For example, 55 used of 64 gives about 0.859, which passes the 0.85
                        // threshold, and 85 is stored.
                        double percent = (double) usedStorage / totalStorage;
                        if (percent >= 0.85) {
                            final SharedPreferences sp = context.getSharedPreferences("aos", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            // The percentage is stored whenever the threshold is reached, even if
                            // the low storage notification was already shown today.
                            editor.putInt("scanned_used_storage_percent", (int) (percent * 100.0));
                            editor.commit();
                            long time = sp.getLong("last_time_of_showing_low_storage_notification", 0L);
                            if (!AppUtils.isSameDay(System.currentTimeMillis(), time)) {
                                showLowStorageNotification = true;
                            }
                        }
                    }

                    if (showLowStorageNotification) {
                        ids.add(0, 51);
                        ids.add(52);
                    }

                    if (ids.isEmpty()) {
                        shown = false;
                    } else if (ids.size() == 1) {
                        shown = NotificationToolbar.show(context, ids.get(0));
                    } else {
                        // Every candidate is equally likely; with six ids, each has a one-in-six
                        // chance. The boolean from NotificationToolbar.show decides between
                        // complete() and status 0.
                        int type = ids.get(new Random().nextInt(ids.size()));
                        shown = NotificationToolbar.show(context, type);
                    }
                }
                if (shown) {
                    strategyCallback.complete();
                } else {
                    strategyCallback.status = 0;
                }
            }
        } else if (strategyCallback instanceof ProcessStrategy && appMessageEnabled) {
            // When 119 was never shown the default is -1, so the elapsed-time check below passes.
            long showCleanTime = context.getSharedPreferences("aos", Context.MODE_PRIVATE).getLong("show_notification_time_119", -1L);
            // Boost retries start only if at least 120 seconds have passed since 119 was shown and
            // the last boost is older than the interval. They then try up to three times, two
            // minutes apart.
            if ((System.currentTimeMillis() - showCleanTime) / 1000L >= 120L) {
                if (context == null || strategyCallback == null
                        || System.currentTimeMillis() - AppUtils.getLastBoostTime(context) >= strategyCallback.getInterval()) {
                    StrategyRetryScheduler.scheduleRetry(context, strategyCallback, 3);
                } else {
                    strategyCallback.status = 0;
                }
            }

            // This check is independent of the block above and uses the last cooler time, so one
            // call can start both, and each check may set status 0 on its own.
            if (context == null || strategyCallback == null
                    || System.currentTimeMillis() - AppUtils.getLastCoolerTime(context) >= strategyCallback.getInterval()) {
                OverheatNotifier.scheduleShow(context, strategyCallback, 3);
            } else {
                strategyCallback.status = 0;
            }

            float batteryLevel = AppUtils.getBatteryLevel(context);
            // All four conditions must hold: 121 is not flagged showing, the device is not
            // charging, the level is at most 20, and 121 was not shown today. A level of 20.0
            // qualifies; 20.5 does not.
            if (!NotificationHelper.isShowing(context, 121)
                    && !AppUtils.isCharging(context)
                    && !(batteryLevel > 20.0F)
                    && !AppUtils.isSameDay(NotificationHelper.getShowTime(context, 121), System.currentTimeMillis())) {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                builder.setSmallIcon(R.drawable.ic_notification_small_battery);
                builder.setAutoCancel(true);
                Intent intent = new Intent(context, BoostActivity.class);
                intent.putExtra("from_notification", "121");
                intent.putExtra("ignore_time", true);
                builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                builder.setDeleteIntent(NotificationHelper.createDeleteIntent(context, 121));
                Notification notification = builder.build();
                notification.flags |= Notification.FLAG_SHOW_LIGHTS;
                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notify_layout_overheat);
                views.setTextViewText(R.id.title, "");
                views.setTextViewText(R.id.pre_title, context.getString(R.string.extend_battery_notification_title));
                // The cast truncates, so a level of 19.7 shows as "19%".
                views.setTextViewText(R.id.temperature, (int) batteryLevel + "%");
                views.setTextViewText(R.id.msg, context.getString(R.string.extend_battery_notification_msg));
                views.setImageViewResource(R.id.icon_big, R.drawable.ic_notify_battery_1);
                views.setTextViewText(R.id.button, context.getString(R.string.extend));
                notification.contentView = views;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    notification.priority = Notification.PRIORITY_MAX;
                }
                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                nm.notify(121, notification);
                // Saving the time and the showing flag makes the isShowing and same-day checks
                // above block another 121 today.
                NotificationHelper.saveShowTime(context, 121);
                NotificationHelper.setShowing(context, 121, true);
            }
        } else {
            strategyCallback.status = 0;
        }
    }
}
