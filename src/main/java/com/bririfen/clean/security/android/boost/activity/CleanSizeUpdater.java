/*
 * Update listener for a float animator that counts the junk size down: each frame writes the
 * current size into junkInfoText, with the number part highlighted, and sets progress to the
 * cleaned share of total.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.animation.ValueAnimator;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.dialog.AppUtils;

final class CleanSizeUpdater implements android.animation.ValueAnimator.AnimatorUpdateListener {

	final CleanActivity activity;
	final float total;

	CleanSizeUpdater(CleanActivity cleanactivity, float f) {
		this.activity = cleanactivity;
		this.total = f;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator valueanimator) {
		// l is the remaining byte count. With total 1000 and l 250, progress is 750 of 1000.
		long l = (long) ((Float) valueanimator.getAnimatedValue()).floatValue();
		// as[0] is passed as the part to highlight inside the combined "number unit" text s.
		String as[] = AppUtils.formatSizeParts(l);
		String s = as[0] + " " + as[1];
		AppUtils.setHighlightText(activity, activity.junkInfoText, 2.0F,
				as[0], s, R.color.white);
		CleanActivity.setProgressBySize(activity, (long) total - l, (long) total);
	}
}
