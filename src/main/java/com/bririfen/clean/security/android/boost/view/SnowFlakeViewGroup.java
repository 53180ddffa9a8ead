/*
 * Shows a centered image inside a fixed 200 dp square and keeps a chain of snowflake images
 * running around it. Each run of addFlakeRunnable reaches onTick, which places a new flake in one
 * of four edge bands chosen by tickCount, starts a fade-in and posts the runnable again on the
 * shared handler. When a fade-in ends, onFlakeAnimationEnd starts a fade-out unless stopped is
 * set, and the fade-out's listener detaches the flake.
 */
package com.bririfen.clean.security.android.boost.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bririfen.clean.security.android.boost.R;
import com.bririfen.clean.security.android.boost.dialog.AppUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.Random;

/**
 * Keeps a 200 dp square with a centered image. addFlakeRunnable adds a snowflake every 250 ms, fades it
 * in, then fades it out and removes it.
 */
public class SnowFlakeViewGroup extends RelativeLayout {

    /**
     * onTick reposts addFlakeRunnable on this handler, so removing its callbacks here ends the
     * chain.
     */
    public Handler handler;
    private Random random;
    /**
     * Read in onFlakeAnimationEnd; while it is set, a finished fade-in is not followed by a
     * fade-out.
     */
    public boolean stopped;
    private int width;
    private int height;

    public ImageView centerView;

    public SnowFlakeViewGroup(Context context) {
        super(context);
        init(context);
    }

    public SnowFlakeViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SnowFlakeViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SnowFlakeViewGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        handler = new Handler();
        random = new Random();

        width = dpToPx(context, 200);
        height = dpToPx(context, 200);

        // Invisible spacer that gives the group a 200 dp square, so the flake margins computed
        // later land inside it under wrap_content.
        View bg = new View(getContext());
        bg.setLayoutParams(new RelativeLayout.LayoutParams(width, width));

        addView(bg);

        centerView = new ImageView(getContext());
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        centerView.setLayoutParams(layoutParams);
        centerView.setImageResource(R.drawable.ic_cpu_cooler);
        // View.generateViewId exists only from API 17, so older devices use AppUtils.
        if (Build.VERSION.SDK_INT < 17) {
            centerView.setId(AppUtils.generateViewId());
        } else {
            centerView.setId(generateViewId());
        }
        addView(centerView);
    }

    private static int dpToPx(Context context, float dp) {
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    private void setRandomLayoutParams(View view) {
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        if (layoutParams != null) {

            // The flake side d is 12 to 31 dp. offset1 runs from 0 to 31-d dp so the flake fits a
            // 32 dp band, and offset2 runs from 0 to 167-d dp so it fits the band's 168 dp length.
            int d = random.nextInt(20) + 12;
            int h = dpToPx(getContext(), d);
            int offset1 = dpToPx(getContext(), random.nextInt(32 - d));
            int offset2 = dpToPx(getContext(), random.nextInt(168 - d));
            int space = dpToPx(getContext(), 200 - 32);
            int size = dpToPx(getContext(), 32);

            // tickCount mod 4 picks a band clockwise: 0 top (left 0 to 168 dp), 1 right (left from
            // 168 dp, top 0 to 168 dp), 2 bottom (top from 168 dp, left 32 to 200 dp), 3 left (top
            // 32 to 200 dp). The bands tile the rim around the center image; for example, d of 20
            // at tick 1 puts left at 168 dp plus 0 to 11 dp.
            if (tickCount % 4 == 0) {
                layoutParams.topMargin = offset1;
                layoutParams.leftMargin = offset2;
            } else if (tickCount % 4 == 1) {
                layoutParams.topMargin = offset2;
                layoutParams.leftMargin = offset1 + space;
            } else if (tickCount % 4 == 2) {
                layoutParams.topMargin = offset1 + space;
                layoutParams.leftMargin = offset2 + size;
            } else if (tickCount % 4 == 3) {
                layoutParams.topMargin = offset2 + size;
                layoutParams.leftMargin = offset1;
            }
            // Width equals height, so each flake is a square d dp on a side.
            layoutParams.height = h;
            layoutParams.width = h;
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Counter read by setRandomLayoutParams to pick the band.
     */
    public int tickCount = 0;

    public Runnable addFlakeRunnable = new SnowFlakeTickRunnable(this);

    // Runs after tickCount is incremented, so the first flake goes to the right band.
    static void onTick(SnowFlakeViewGroup group) {
        // Wrap-content params are set first because setRandomLayoutParams only edits existing
        // params and does nothing when they are null.
        final ImageView snowflake = new ImageView(group.getContext());
        snowflake.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        group.setRandomLayoutParams(snowflake);
        snowflake.setImageResource(R.drawable.ic_complete_small_snowflake);
        // Added after the spacer and centerView, so flakes draw on top of both.
        group.addView(snowflake);
        // Built from Techniques.FadeIn. Only when it ends is a FadeOut run started on the same
        // flake.
        YoYo.with(Techniques.FadeIn).duration(800).interpolate(new AccelerateDecelerateInterpolator())
                .withListener(new ImageFadeListener(group, snowflake)).playOn(snowflake);

        // Reposts the same runnable, so each tick queues the next one 250 ms later.
        group.handler.postDelayed(group.addFlakeRunnable, 250);
    }

    static void onFlakeAnimationEnd(SnowFlakeViewGroup group, ImageView snowflake) {
        // When stopped, no fade-out starts and the flake stays attached as its fade-in left it.
        if (group.stopped) {
            return;
        }
        // The FadeOut end is the only place a flake is detached.
        YoYo.with(Techniques.FadeOut).duration(500).interpolate(new LinearInterpolator())
                .withListener(new ViewRemoveListener(group, snowflake)).playOn(snowflake);
    }


}
