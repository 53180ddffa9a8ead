/*
 * Starts a fresh BoostActivity from the boost result page with no extras and finishes the result
 * page, leaving the new boost screen in its place.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.content.Intent;
import android.view.View;

final class BoostFinishBoostClick implements View.OnClickListener {
    final BoostFinishActivity activity;

    BoostFinishBoostClick(BoostFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, BoostActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
