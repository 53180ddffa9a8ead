/*
 * Click handler for the skip view. It starts the same egg animation that the four-second timer
 * uses, dismissing the ad early.
 */
package com.bririfen.clean.security.android.boost.dialog;

import android.view.View;

final class EggClickListener implements View.OnClickListener {

    final LaunchAdController controller;

    EggClickListener(LaunchAdController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        controller.animateEggAway();
    }
}
