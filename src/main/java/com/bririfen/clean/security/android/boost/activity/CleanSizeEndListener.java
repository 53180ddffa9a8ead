/*
 * Listener on the clean-size animation: it shows the scanning layout and bottom bar while the
 * animation runs, and at its end stops the particle effect and fades the scanning layout out,
 * chaining to CleanFadeOutChainListener. It shares particleAnimator, particlesView and
 * scanningLayout with CleanActivity.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

final class CleanSizeEndListener implements Animator.AnimatorListener {

	final CleanActivity activity;

	CleanSizeEndListener(CleanActivity cleanactivity) {
		this.activity = cleanactivity;
	}

	@Override
	public final void onAnimationStart(Animator animator) {
		activity.scanningLayout.setVisibility(View.VISIBLE);
		activity.bottomProgressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		// Visibility is set on again so that the alpha fade below runs on a shown view.
		activity.scanningLayout.setVisibility(View.VISIBLE);
		// The particles are reset only when an animator exists, but the view is hidden either way.
		if (activity.particleAnimator != null) {
			// The animator is cancelled before clearParticleAnimator is called on the activity.
			activity.particleAnimator.cancel();
			CleanActivity.clearParticleAnimator(activity);
		}
		// clearAnimation removes any view animation still on particlesView; this is separate from
		// the animator cancelled above.
		activity.particlesView.clearAnimation();
		activity.particlesView.setVisibility(View.GONE);
		// scanningLayout fades out over 200 ms. The result is shown only when the fade ends.
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(activity.scanningLayout, "alpha", new float[] { 1.0F, 0 });
		objectAnimator.setDuration(200L);
		objectAnimator.addListener(new CleanFadeOutChainListener(this));
		objectAnimator.start();
	}

	@Override
	public final void onAnimationCancel(Animator animator) {
	}

	@Override
	public final void onAnimationRepeat(Animator animator) {
	}
}
