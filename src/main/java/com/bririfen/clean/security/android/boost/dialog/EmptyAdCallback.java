package com.bririfen.clean.security.android.boost.dialog;

/**
 * Passed to the second report call; does nothing when invoked.
 */
final class EmptyAdCallback implements com.fw.basemodules.ad.e.a_2.a_3 {

    final LaunchAdController controller;

    EmptyAdCallback(LaunchAdController controller) {
        this.controller = controller;
    }

    @Override
    public final void a() {
    }
}
