/*
 * On finger lift over the ad, kills the background processes of the package named by the overlay's
 * packageName, records an ad event with the tracker, then posts a FinishAdRunnable that runs half
 * a second later.
 */
package com.bririfen.clean.security.android.boost.view;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.bririfen.clean.security.android.boost.dialog.MemoryUtils;
import com.fw.basemodules.ad.tracking.AdTracker;

import java.util.HashSet;
import java.util.Set;

final class AdTouchListener2 implements View.OnTouchListener {
    final LockPatternOverlay owner;

    AdTouchListener2(LockPatternOverlay lockPatternOverlay) {
        owner = lockPatternOverlay;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Set set = new HashSet();
            set.add(owner.packageName);
            MemoryUtils.killBackgroundApps(owner.context, set);
            AdTracker.track(owner.context, owner.bannerNativeAd, 18, 1, owner.adTag);
            new Handler().postDelayed(new FinishAdRunnable(this), 500);
        }
        // Returning false leaves the event unconsumed, so the view still runs its own touch
        // handling, such as clicks.
        return false;
    }
}
