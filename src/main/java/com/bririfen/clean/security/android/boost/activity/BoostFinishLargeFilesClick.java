/*
 * Click handler that swaps the boost result page for LargeFilesActivity: the new screen starts
 * with no extras and the result page finishes at once.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.content.Intent;
import android.view.View;

final class BoostFinishLargeFilesClick implements View.OnClickListener {
    final BoostFinishActivity activity;

    BoostFinishLargeFilesClick(BoostFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, LargeFilesActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
