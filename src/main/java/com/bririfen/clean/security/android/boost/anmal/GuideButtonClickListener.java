/*
 * Starts the usage-access request from the guide screen. On first click it creates the guide's
 * FloatingView and stores it in CarrotUAG.lockOverlay, so later clicks and onActivityResult share
 * one overlay.
 */
package com.bririfen.clean.security.android.boost.anmal;

import android.view.View;

import com.bririfen.clean.security.android.boost.view.FloatingView;
import com.bririfen.clean.security.android.boost.dialog.UsageAccessUtils;

/**
 * Listener of the guide button
 */
final class GuideButtonClickListener implements View.OnClickListener {
    final CarrotUAG guide;

    GuideButtonClickListener(CarrotUAG guide) {
        this.guide = guide;
    }

    @Override
    public void onClick(View v) {
        if (guide.lockOverlay == null) {
            guide.lockOverlay = new FloatingView(guide, guide.getWindowManager());
        }
        UsageAccessUtils.requestUsageAccess(guide, guide.lockOverlay);
    }
}
