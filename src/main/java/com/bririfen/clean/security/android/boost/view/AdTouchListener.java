/*
 * Handles touches on the overlay's image ad. When a touch is released, it kills the background
 * processes of the locked package and logs an ad click as type 16. Half a second later,
 * DelayedHideTask sends message 4 and removes the overlay.
 */
package com.bririfen.clean.security.android.boost.view;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.bririfen.clean.security.android.boost.dialog.MemoryUtils;
import com.fw.basemodules.ad.stats.AdStats;

import java.util.HashSet;

final class AdTouchListener implements View.OnTouchListener {
    final LockPatternOverlay overlay;

    AdTouchListener(LockPatternOverlay overlay) {
        this.overlay = overlay;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            HashSet hashSet = new HashSet();
            hashSet.add(overlay.packageName);
            MemoryUtils.killBackgroundApps(overlay.context, hashSet);
            AdStats.logClick(overlay.context, overlay.imageNativeAd, 16, 1, overlay.adPlacement);
            new Handler().postDelayed(new DelayedHideTask(this), 500);
        }
        // Returning false leaves the event unconsumed, so other handling of the same touch can
        // still proceed.
        return false;
    }
}
