/*
 * Creates small dots on a ring around (centerX, centerY) and paints whatever the particles set
 * holds at each draw. The setters store the settings that createParticle and onDraw read, so they
 * and the centre fields must be set before particles are created. These settings are the inner and
 * outer start radii, the speed floor, the start alpha and the dot radius. This class sets a
 * particle's fields only once, at creation; it never moves, removes or counts particles itself.
 * The particles set, the counters and the step fields are public, so all of that state lives in
 * fields open to the caller.
 */
package com.bririfen.clean.security.android.boost.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

/**
 * Dots that start on a ring around (centerX, centerY) and fly to its middle while fading: the
 * clean screen's "sucking in" effect. The clean screen's animator moves them and replaces the
 * ones that arrive (missingCount) with createParticle().
 */
public class ReverseCircularParticlesView extends View {

    public static class Particle {
        public enum Quadrant {
            TOP_RIGHT, TOP_LEFT, BOTTOM_LEFT, BOTTOM_RIGHT
        }

        /** Distance from the centre. */
        public int radius;
        /** Pixels closer per tick. */
        public int speed;
        public int alpha;
        /**
         * Angle in radians from the horizontal axis, always in [0, π/2). The quadrant supplies the
         * signs, so together they cover the whole circle.
         */
        public double angle;
        public Quadrant quadrant;
        /**
         * The pixel position is computed once in createParticle from radius, angle and quadrant.
         */
        public int x;
        public int y;
    }

    public int centerX;
    public int centerY;
    public int diameter;
    /**
     * Particle does not override equals or hashCode, so the set holds distinct objects by identity
     * and draws them in no fixed order.
     */
    public Set<Particle> particles = new HashSet<>();
    public int particlesCount;
    public int missingCount;
    public int alphaStep;
    public double angleStep;
    private int minStep;
    private int startAlpha;
    private int outStartRange;
    private int inStartRange;
    private int particleRadius;
    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ReverseCircularParticlesView(Context context) {
        this(context, null);
    }

    public ReverseCircularParticlesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setParticlesCount(int count) {
        particlesCount = count;
    }

    public void setMinStep(int step) {
        minStep = step;
    }

    public void setStartAlpha(int alpha) {
        startAlpha = alpha;
    }

    public void setOutStartRange(int range) {
        outStartRange = range;
    }

    public void setInStartRange(int range) {
        inStartRange = range;
    }

    public void setAlphaStep(int step) {
        alphaStep = step;
    }

    public void setAngleStep(double step) {
        angleStep = step;
    }

    public void setParticleRadiusSingle(int radius) {
        particleRadius = radius;
    }

    /** A new dot somewhere on the start ring, moving at minStep to twice that per tick. */
    public Particle createParticle() {
        Particle particle = new Particle();
        // Picks a radius anywhere between the two start ranges inclusive, whichever of them is
        // larger. For example, in 100 and out 140 give 100 + nextInt(41), that is 100 to 140.
        // Equal ranges give nextInt(1), which is always that one value.
        particle.radius = Math.min(inStartRange, outStartRange)
                + random.nextInt(Math.abs(outStartRange - inStartRange) + 1);
        // With minStep 3 this is 3 + nextInt(4), a speed of 3 to 6. minStep must be at least 0,
        // since nextInt rejects a bound of 0 or less.
        particle.speed = minStep + random.nextInt(minStep + 1);
        particle.alpha = startAlpha;
        particle.angle = random.nextDouble() * Math.PI / 2;
        particle.quadrant = Particle.Quadrant.values()[random.nextInt(4)];
        boolean left = particle.quadrant == Particle.Quadrant.TOP_LEFT
                || particle.quadrant == Particle.Quadrant.BOTTOM_LEFT;
        boolean top = particle.quadrant == Particle.Quadrant.TOP_LEFT
                || particle.quadrant == Particle.Quadrant.TOP_RIGHT;
        // Screen y grows downward, so the top quadrants subtract. For example, angle 0, TOP_LEFT
        // and radius 100 give (centerX - 100, centerY). The int cast truncates toward zero.
        particle.x = (int) (centerX + (left ? -1 : 1) * Math.cos(particle.angle) * particle.radius);
        particle.y = (int) (centerY + (top ? -1 : 1) * Math.sin(particle.angle) * particle.radius);
        return particle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Particle particle : particles) {
            // Only the low end is clamped, so a particle whose alpha has dropped below zero draws
            // invisibly instead of passing a negative value to Paint.
            paint.setAlpha(Math.max(0, particle.alpha));
            canvas.drawCircle(particle.x, particle.y, particleRadius, paint);
        }
    }
}
