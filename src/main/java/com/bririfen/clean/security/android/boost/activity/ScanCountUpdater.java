/*
 * Per-frame update for the cleaning screen's scan animation. It truncates the animated float to an
 * item index, scales that index into a size with the fixed duration and divisor, picks a name for
 * the index from the cache tree and passes both to CleanActivity.showCleaningProgress.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.animation.ValueAnimator;

import com.bririfen.clean.security.android.boost.bean.CacheNode;

final class ScanCountUpdater implements
		android.animation.ValueAnimator.AnimatorUpdateListener {

	final CleanActivity activity;
	final long duration;
	final float divisor;

	ScanCountUpdater(CleanActivity cleanactivity, long l, float f) {
		this.activity = cleanactivity;
		this.duration = l;
		this.divisor = f;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator valueanimator) {
		// The float is truncated to an index. For example, i=3, duration 1000 and divisor 10 show
		// a size of 300.
		int i = (int) ((Float) valueanimator.getAnimatedValue()).floatValue();
		// The product is taken in long, then divided as a float and truncated back to long.
		long l = (long) (((long) i * duration) / divisor);
		String s;
		// Names come from the first node's children when it has any; otherwise they come from the
		// top-level list.
		if (activity.cacheNodes != null && activity.cacheNodes.size() > 0
				&& ((CacheNode) activity.cacheNodes.get(0)).children != null
				&& ((CacheNode) activity.cacheNodes.get(0)).children.size() > 0)
			s = CleanActivity.getItemLabel(
					i,
					((CacheNode) activity.cacheNodes.get(0)).children);
		else
			s = CleanActivity.getItemLabel(i,
					activity.cacheNodes);
		CleanActivity.showCleaningProgress(activity, l, s);
	}
}
