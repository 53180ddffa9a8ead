/*
 * Checks and requests permission to read app usage stats. Access is inferred from whether a usage
 * query returns any records. The request opens the usage access settings screen and shows a
 * floating view over it for a fixed time.
 */
package com.bririfen.clean.security.android.boost.dialog;

import android.app.Activity;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;

import java.util.List;

import com.bririfen.clean.security.android.boost.view.FloatingView;

public final class UsageAccessUtils {

    /**
     * Before Lollipop it always returns true. Otherwise a query from time 0 to now that yields no
     * records, or throws, counts as no access.
     */
    public static boolean hasUsageAccess(final Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                final long now = System.currentTimeMillis();
                final UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
                final List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, 0, now);
                return stats != null && !stats.isEmpty();
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    public static void requestUsageAccess(final Context context, final FloatingView floatingView) {
        if (context == null) {
            return;
        }
        try {
            final Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            ((Activity) context).startActivityForResult(intent, 103);
            // The overlay is attached 0.5 s after settings opens and dismissed at 10.5 s, so it
            // shows for about 10 s. A non-Activity context fails the cast and is caught before
            // either task is posted.
            new Handler().postDelayed(new OverlayAttachTask(floatingView), 500);
            new Handler().postDelayed(new OverlayDismissTask(floatingView), 10500);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
