/*
 * Update listener that multiplies each animated integer by 1024, shows the result as the junk size
 * and, when updateTotal is set, stores it as totalSize.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.animation.ValueAnimator;

final class CleanSizeAnimatorUpdateListener implements
		android.animation.ValueAnimator.AnimatorUpdateListener {

	final CleanActivity activity;
	final boolean updateTotal;

	CleanSizeAnimatorUpdateListener(CleanActivity cleanactivity, boolean flag) {
		this.activity = cleanactivity;
		this.updateTotal = flag;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator valueanimator) {
		// For example, an animated 512 becomes 524288.
		long l = 1024L * ((Integer) valueanimator.getAnimatedValue())
				.intValue();
		CleanActivity.displayJunkSize(activity, l);
		if (updateTotal)
			activity.totalSize = l;
	}
}
