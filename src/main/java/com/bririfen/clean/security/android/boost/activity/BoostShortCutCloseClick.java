/*
 * Click handler that only finishes BoostShortCutActivity, with no other cleanup or result.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.View;

final class BoostShortCutCloseClick implements View.OnClickListener {
    final BoostShortCutActivity activity;

    BoostShortCutCloseClick(BoostShortCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
