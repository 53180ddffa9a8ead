/*
 * Draws a set of star drawables that fall down the view. The view reads the speed and count
 * attributes and rejects non-positive values, but it does not create flakes or an animator itself:
 * both fields are public and filled from outside. The static onFlakesRepeat and onFlakesEnd are
 * called with the view to step or restart every flake. Each Flakes is an inner object that reads
 * the view's size, random and sideMargin to place itself.
 */
package com.bririfen.clean.security.android.boost.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.bririfen.clean.security.android.boost.AppAttrs;
import com.bririfen.clean.security.android.boost.R;

import java.util.Random;

/**
 * Draws the flakes array. The motion comes from an animator whose listener (FlakesAnimationListener)
 * moves and resets the flakes.
 */
public class BoostStarFlakesView extends View {

    public BoostStarFlakesView(Context context) {
        this(context, null);
    }

    public BoostStarFlakesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ValueAnimator animator;
    private Drawable starDrawable;
    /**
     * Fraction of starSize that a flake moves down per repeat. It must be positive.
     */
    float fallSpeed;

    public BoostStarFlakesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppAttrs.Styleable.StarFlakesView);
        // Index 1 is the speed (default 0.1) and index 0 the count (default 10). Non-positive
        // values are rejected below.
        fallSpeed = typedArray.getFloat(R.styleable.StarFlakesView_starFlakesSpeed, 0.1f);
        flakeCount = typedArray.getInteger(R.styleable.StarFlakesView_starFlakesCount, 10);
        typedArray.recycle();

        if (flakeCount <= 0) {
            throw new RuntimeException("snow count must > 0");
        }

        if (fallSpeed <= 0) {
            throw new RuntimeException("fall snow speed must > 0");
        }

        random = new Random();
        // One drawable instance serves every flake, so onDraw resets its bounds and alpha before
        // each draw.
        starDrawable = getResources().getDrawable(R.drawable.ic_boost_star);
        // Used as both width and height, so each star is drawn as a square.
        starSize = starDrawable.getIntrinsicHeight();
        // Width of the central band that Flakes.start keeps flakes out of.
        sideMargin = getResources().getDimensionPixelSize(R.dimen.boost_rocket_width);
    }

    private int sideMargin;


    int starSize;
    Random random;
    public Flakes[] flakes;
    public int flakeCount;
    private int viewWidth;
    int viewHeight;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Recorded at every layout. Flakes.start and onFlakesRepeat read these sizes, so flakes
        // created before the first layout use the fallback width set in the Flakes constructor.
        viewWidth = right - left;
        viewHeight = bottom - top;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // flakes is null until set from outside, and nothing is drawn before then.
        if (flakes == null) {
            return;
        }
        for (Flakes snowFlake : flakes) {
            canvas.save();
            // The square has side starSize * scale and starts at the flake's top-left corner. For
            // example, starSize 40 and scale 0.5 give a 20 px star at (x, y).
            starDrawable.setBounds((int) snowFlake.x, (int) snowFlake.y, (int) (snowFlake.x + starSize * snowFlake.scale), (int) (snowFlake.y + starSize * snowFlake.scale));
            starDrawable.setAlpha(snowFlake.alpha);
            starDrawable.draw(canvas);
            canvas.restore();
        }
    }

    // Resets all flakes when the animation ends. Requires flakes to be set before the animator
    // ends or repeats.
    static void onFlakesEnd(BoostStarFlakesView view) {
        // Every flake restarts above the top edge with a new random x and scale, whether or not it
        // had left the view.
        for (Flakes snowFlake : view.flakes) {
            snowFlake.start();
        }
    }

    // Moves every flake one step per animator repeat.
    static void onFlakesRepeat(BoostStarFlakesView view) {
        // The view is passed in because the method is static; view.flakes must be non-null here.
        for (final Flakes flake : view.flakes) {
            // Flakes past the bottom or left edge reset after a random delay of 0 to 49 ms and
            // hold still until then.
            if ((flake.y > view.viewHeight) || flake.x < 0) {
                view.postDelayed(new FlakesStartRunnable(flake), view.random.nextInt(50));
            } else {
                // Step size is starSize * fallSpeed per repeat, e.g. 40 px * 0.1 = 4 px.
                flake.y += view.starSize * view.fallSpeed;
            }
        }
    }

    /**
     * Inner, non-static class, so each flake reads the enclosing view's random, starSize,
     * sideMargin and viewWidth.
     */
    public final class Flakes {
        public float x;
        public float y;
        public float scale;
        public int alpha;


        public Flakes() {
            // Before layout, this assigns the outer view's width from a dimension so positions can
            // be computed.
            if (viewWidth == 0) {
                viewWidth = getResources().getDimensionPixelSize(R.dimen.boost_top_layout_height);
            }

            // start fills x, y, scale and alpha, so a new flake is already placed above the view.
            start();
        }

        final void start() {
            alpha = 155;
            // Integer division makes nextInt(16)/10 either 0 or 1, so scale is 0.5 or 1.0 (1.0 for
            // values 10 to 15).
            scale = ((float) (random.nextInt(16) / 10) + 1f) / 2;
            float realSize = starSize * scale;
            // Flakes avoid a central band sideMargin wide. With width 1000, margin 200 and size
            // 50, the right range is 600 to 949 and the left is 0 to 349. Both nextInt bounds must
            // be positive or Random throws.
            int x1 = (viewWidth + sideMargin) / 2;
            // Rightmost x that keeps the whole scaled star inside the view.
            int x2 = (int) (viewWidth - realSize);

            // nextInt(10) > 4 holds for 5 of the 10 values, so each side is picked half the time.
            if (random.nextInt(10) > 4) {
                x = random.nextInt(x2 - x1) + x1;
            } else {
                x = random.nextInt((viewWidth - sideMargin) / 2 - (int) realSize);
            }

            // Starts a full star height above the top edge.
            y = -starSize;

            if (viewWidth == 0) {

            }
        }
    }
}
