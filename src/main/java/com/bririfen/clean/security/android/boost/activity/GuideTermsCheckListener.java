/*
 * Click handler for the guide's terms checkbox: it flips activity.termsChecked, swaps the checkbox
 * image and restyles the background view to match.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.view.View;
import android.widget.ImageView;

import com.bririfen.clean.security.android.boost.R;

final class GuideTermsCheckListener implements View.OnClickListener {
	final GuideActivity activity;
    final ImageView checkBox;
    final View background;

	GuideTermsCheckListener(GuideActivity activity,ImageView checkBox,View background) {
		this.activity = activity;
		this.checkBox = checkBox;
		this.background = background;
	}

    @Override
    public final void onClick(View v) {
        // The flag is kept on the activity, so other code reading termsChecked sees the new value
        // right away.
        activity.termsChecked = !activity.termsChecked;
        checkBox.setImageResource(activity.termsChecked ? 
            R.drawable.ic_guide_checkbox_selected : R.drawable.ic_guide_checkbox_normal);
            
        // Checked restores the guide_start_btn_bg drawable; unchecked sets the flat disabled
        // color, so the background shows whether the terms are accepted.
        if (activity.termsChecked) {
            background.setBackgroundResource(R.drawable.guide_start_btn_bg);
        } else {
            background.setBackgroundColor(activity.getResources()
                .getColor(R.color.guide_start_btn_color_disabled));
        }
    }
}
