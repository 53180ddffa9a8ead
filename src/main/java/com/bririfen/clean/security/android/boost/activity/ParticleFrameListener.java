/*
 * Drives the cleaning screen's inward particle swirl. Each repeat of the animator moves every
 * particle of activity.particlesView one step along a shrinking spiral toward the view's center,
 * drops the particles that come within the cutoff, adds new ones to replace them and asks for a
 * redraw. The listener only updates particle fields and the shared missingCount, and the view
 * draws them. The animator must repeat for the motion to go on, since nothing happens at its end.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.animation.Animator;
import android.view.View;

import com.bririfen.clean.security.android.boost.view.ReverseCircularParticlesView;

import java.util.Iterator;

final class ParticleFrameListener implements Animator.AnimatorListener {

	final CleanActivity activity;

	ParticleFrameListener(CleanActivity cleanactivity) {
		this.activity = cleanactivity;
	}

	@Override
	public final void onAnimationStart(Animator animator) {
		// The particles become visible only once the animation actually starts.
		activity.particlesView.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
	}

	@Override
	public final void onAnimationCancel(Animator animator) {
	}

	@Override
	public final void onAnimationRepeat(Animator animator) {
		// move every particle towards the center; particles that got too close are replaced
		ReverseCircularParticlesView particlesView = activity.particlesView;
		// Counts particles removed in this pass only, so they can be replaced below.
		particlesView.missingCount = 0;
		// Particles are changed in place through the view's own list; new ones are added only
		// after this loop, while no iterator is open.
		Iterator it = particlesView.particles.iterator();
		while (it.hasNext()) {
			com.bririfen.clean.security.android.boost.view.ReverseCircularParticlesView.Particle particle = (com.bririfen.clean.security.android.boost.view.ReverseCircularParticlesView.Particle) it
					.next();
			// Each repeat shrinks the radius by speed, fades alpha by alphaStep and advances the
			// angle by angleStep.
			int i = particle.radius - particle.speed;
			int j = particle.alpha - particlesView.alphaStep;
			double d = particle.angle;
			// A particle at a radius of 10 or less is dropped. Removal goes through the iterator
			// to avoid ConcurrentModificationException.
			if (i <= 10) {
				it.remove();
				particlesView.missingCount++;
				continue;
			}
			double d1 = 0;
			int k = 0;
			int l = 0;
			// Quadrant sets the signs. Right adds cos and left subtracts it. Top subtracts sin
			// because screen y grows downward, and bottom adds it.
			if (particle.quadrant == com.bririfen.clean.security.android.boost.view.ReverseCircularParticlesView.Particle.Quadrant.TOP_RIGHT) {
				d1 = d + particlesView.angleStep;
				// For example, with center (300, 300), a new radius of 100 and a new angle of 0,
				// the point is (400, 300); at angle π/2 it is (300, 200), straight above the
				// center.
				k = (int) ((double) particlesView.centerX + Math.cos(d1)
						* (double) i);
				l = (int) ((double) particlesView.centerY - Math.sin(d1)
						* (double) i);
			} else if (particle.quadrant == com.bririfen.clean.security.android.boost.view.ReverseCircularParticlesView.Particle.Quadrant.TOP_LEFT) {
				d1 = d + particlesView.angleStep;
				k = (int) ((double) particlesView.centerX - Math.cos(d1)
						* (double) i);
				l = (int) ((double) particlesView.centerY - Math.sin(d1)
						* (double) i);
			} else if (particle.quadrant == com.bririfen.clean.security.android.boost.view.ReverseCircularParticlesView.Particle.Quadrant.BOTTOM_LEFT) {
				d1 = d + particlesView.angleStep;
				k = (int) ((double) particlesView.centerX - Math.cos(d1)
						* (double) i);
				l = (int) ((double) particlesView.centerY + Math.sin(d1)
						* (double) i);
			} else {
				d1 = d + particlesView.angleStep;
				k = (int) ((double) particlesView.centerX + Math.cos(d1)
						* (double) i);
				l = (int) ((double) particlesView.centerY + Math.sin(d1)
						* (double) i);
			}
			// The fields are written only after the new position is computed from the old angle
			// plus angleStep, so particle.angle keeps growing from pass to pass.
			particle.x = k;
			particle.y = l;
			particle.radius = i;
			particle.alpha = j;
			particle.angle = d1;
		}

		// Adds as many new particles as were removed. A null from createParticle is not counted.
		do {
			// The loop runs until createParticle has produced missingCount non-null particles.
			if (particlesView.missingCount <= 0)
				break;
			com.bririfen.clean.security.android.boost.view.ReverseCircularParticlesView.Particle particle1 = particlesView
					.createParticle();
			if (particle1 != null) {
				particlesView.particles.add(particle1);
				particlesView.missingCount--;
			}
		} while (true);
		// postInvalidate asks for a redraw and may be called from any thread.
		particlesView.postInvalidate();
	}
}
