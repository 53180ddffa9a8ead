/*
 * Click handler for the guide's lock-screen checkbox that flips activity.lockChecked and shows the
 * checked or unchecked image to match.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.View;
import android.widget.ImageView;

import com.bririfen.clean.security.android.boost.R;

final class GuideLockCheckListener implements View.OnClickListener {
	final GuideActivity activity;
    final ImageView checkBox;

	GuideLockCheckListener(GuideActivity activity,ImageView checkBox) {
		this.activity = activity;
		this.checkBox = checkBox;
	}

    @Override
    public final void onClick(View v) {
        // The flag lives on the activity, so it keeps its value after this click; for example,
        // false becomes true and shows the selected icon.
        activity.lockChecked = !activity.lockChecked;
        checkBox.setImageResource(activity.lockChecked ? 
            R.drawable.ic_guide_checkbox_selected : R.drawable.ic_guide_checkbox_normal);
    }
}
