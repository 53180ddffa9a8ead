/*
 * Tracker listener tied to a full-screen finish ad. When tracking reports it has finished, it asks
 * the base modules to close the full-screen ad using that ad's context.
 */
package com.bririfen.clean.security.android.boost.view;

import com.fw.basemodules.BaseModules;
import com.fw.basemodules.ad.tracking.AdTracker;

final class FinishAdListener implements AdTracker.Listener {
    final FinishFullScreenAd finishAd;

    FinishAdListener(FinishFullScreenAd finishFullScreenAd) {
        finishAd = finishFullScreenAd;
    }

    @Override
    public final void onFinish() {
        BaseModules.finishFullScreenAd(finishAd.getContext());
    }
}
