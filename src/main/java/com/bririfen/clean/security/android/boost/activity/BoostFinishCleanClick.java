/*
 * Leaves the boost result page for CleanActivity: the new screen starts without extras and the
 * result page finishes, so it is gone from the back stack.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.content.Intent;
import android.view.View;

final class BoostFinishCleanClick implements View.OnClickListener {
    final BoostFinishActivity activity;

    BoostFinishCleanClick(BoostFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CleanActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
