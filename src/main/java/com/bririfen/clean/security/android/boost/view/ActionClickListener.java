/*
 * Forwards a click to the host selector's listener, passing whatever mode the host holds at the
 * moment of the click.
 */
package com.bririfen.clean.security.android.boost.view;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    final BoostModeSelector host;

    ActionClickListener(BoostModeSelector host) {
        this.host = host;
    }

    public final void onClick(View view) {
        this.host.listener.onModeSelected(this.host.mode);
    }
}
