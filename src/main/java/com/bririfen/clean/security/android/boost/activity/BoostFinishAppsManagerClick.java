/*
 * Click handler on the boost result page that opens AppsStatusManagerActivity with PAGE_TARGET 1
 * and finishes the result page, so Back does not return to it.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.content.Intent;
import android.view.View;

final class BoostFinishAppsManagerClick implements View.OnClickListener {
    final BoostFinishActivity activity;

    BoostFinishAppsManagerClick(BoostFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AppsStatusManagerActivity.class);
        intent.putExtra("PAGE_TARGET", 1);
        activity.startActivity(intent);
        activity.finish();
    }
}
