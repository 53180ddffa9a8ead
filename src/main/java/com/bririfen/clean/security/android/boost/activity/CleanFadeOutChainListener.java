/*
 * Animator listener chained from a CleanSizeEndListener. When its animation ends, it finishes the
 * clean flow on that listener's activity; start, cancel and repeat events do nothing here.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.animation.Animator;

final class CleanFadeOutChainListener implements Animator.AnimatorListener {

	final CleanSizeEndListener parent;

	CleanFadeOutChainListener(CleanSizeEndListener cleanfinishfadeanimatorlistener) {
		this.parent = cleanfinishfadeanimatorlistener;
	}

	@Override
	public final void onAnimationStart(Animator animator) {
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		CleanActivity.finishClean(parent.activity);
	}

	@Override
	public final void onAnimationCancel(Animator animator) {
	}

	@Override
	public final void onAnimationRepeat(Animator animator) {
	}
}
