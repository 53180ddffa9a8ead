/*
 * Callback handed to the impression reporter; its single method does nothing, so the reported
 * outcome is ignored.
 */
package com.bririfen.clean.security.android.boost.dialog;

import com.fw.basemodules.ad.e.AdImpressionReporter;

final class EmptyAdCallback implements AdImpressionReporter.Callback {

    final LaunchAdController controller;

    EmptyAdCallback(LaunchAdController controller) {
        this.controller = controller;
    }

    @Override
    public final void a() {
    }
}
