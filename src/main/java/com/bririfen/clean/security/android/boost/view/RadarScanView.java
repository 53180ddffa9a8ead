/*
 * Draws a circular radar: a stroked ring around the view's center and, while scanning, a filled
 * disc painted with a sweep gradient through a Matrix that rotates it. startScan posts a
 * RadarRotateRunnable on the view's Handler, and later ticks reschedule themselves. stopScan
 * removes that runnable, sets stopped and redraws, so only the ring remains. Colors come from XML
 * attributes when present and otherwise from the field defaults. Center and radius are recomputed
 * on each size change and read by onDraw.
 */
package com.bririfen.clean.security.android.boost.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.bririfen.clean.security.android.boost.AppAttrs;
import com.bririfen.clean.security.android.boost.R;

public class RadarScanView extends View {

    private Paint outlinePaint;
    private Paint sweepPaint;

    private int defaultWidth;
    private int defaultHeight;

    Matrix matrix;
    int centerX;
    int centerY;

    private int radius;

    /**
     * While true, onDraw returns right after drawing the ring. stopScan sets it and startScan
     * clears it.
     */
    boolean stopped;

    private int ringColor = Color.parseColor("#ffffff");
    private int fillColor = Color.parseColor("#99a2a2a2");
    private int trailColor = Color.parseColor("#50aaaaaa");

    private int sweepStartColor = Color.parseColor("#003696d9");
    private int sweepEndColor = Color.parseColor("#ff3696d9");

    public RadarScanView(Context context) {
        super(context);
        initPaints(null, context);
    }

    public RadarScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(attrs, context);
    }

    public RadarScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(attrs, context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RadarScanView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints(attrs, context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        centerY = h / 2;

        // Holds the whole smaller side, not half of it. onDraw scales it by 10/21: a 160 by 300 px
        // view gives 160*10/21 = 76 px, just under the 80 px half-width.
        radius = Math.min(w, h);
    }

    private void initPaints(AttributeSet attributeSet, Context context) {

        // A view built from code alone passes no attributes, so the field defaults above are kept.
        if (attributeSet != null) {
            TypedArray ta = context.obtainStyledAttributes(attributeSet, AppAttrs.Styleable.RadarScanView);

            ringColor = ta.getColor(R.styleable.RadarScanView_radarRingColor, ringColor);
            fillColor = ta.getColor(R.styleable.RadarScanView_radarFillColor, fillColor);
            trailColor = ta.getColor(R.styleable.RadarScanView_radarTrailColor, trailColor);
            sweepStartColor = ta.getColor(R.styleable.RadarScanView_radarSweepStartColor, sweepStartColor);
            sweepEndColor = ta.getColor(R.styleable.RadarScanView_radarSweepEndColor, sweepEndColor);

            // The TypedArray is recycled once all five colors are read; it is not touched
            // afterwards.
            ta.recycle();
        }

        outlinePaint = new Paint();
        outlinePaint.setColor(ringColor);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(dpToPx(getContext(), 2));

        sweepPaint = new Paint();
        sweepPaint.setColor(fillColor);
        sweepPaint.setAntiAlias(true);

        // Fallback size that onMeasure uses for wrap_content or unspecified specs.
        defaultWidth = dpToPx(context, 160);
        defaultHeight = dpToPx(context, 160);

        matrix = new Matrix();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width;
        int height;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        // EXACTLY takes the given size. AT_MOST caps the 160 dp default by the limit, so a 440 px
        // default in a 200 px slot gives 200. UNSPECIFIED uses the default as is.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            int desired = defaultWidth;
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(desired, widthSize);
            } else {
                width = desired;
            }
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Same rule as for the width, using the 160 dp default height.
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            int desired = defaultHeight;

            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(desired, heightSize);
            } else {
                height = desired;
            }
        }

        setMeasuredDimension(width, height);
    }

    int angle;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring is drawn before the stopped check, so a stopped view still shows it.
        canvas.drawCircle(centerX, centerY, radius * 10 / 21, outlinePaint);

        if (stopped) {
            return;
        }

        // The gradient is rebuilt on every frame around the current center, so a size change takes
        // effect at the next draw.
        SweepGradient gradient = new SweepGradient(centerX, centerY, sweepStartColor, sweepEndColor);
        sweepPaint.setShader(gradient);

        // concat affects only what is drawn after it, so the rotation turns the sweep disc while
        // the ring drawn above stays fixed.
        canvas.concat(matrix);
        canvas.drawCircle(centerX, centerY, radius * 10 / 21, sweepPaint);
    }

    private static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 2.75, 160 dp gives
        // 440.5, which becomes 440.
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    // Degrees added per 10 ms tick (8 by default). The angle is never wrapped, and postRotate
    // accepts any value.
    int angleStep = 8;
    /**
     * Handler() binds to the Looper of the thread that constructs the view, so rotation ticks run
     * on that thread.
     */
    Handler handler = new Handler();
    Runnable rotateRunnable = new RadarRotateRunnable(this);

    public void setScanSpeed(int speed) {
        this.angleStep = speed;
    }

    /**
     * stop sweep
     */
    public final void stopScan() {
        // The pending tick is removed first so that no further tick is queued before the final
        // redraw.
        handler.removeCallbacks(rotateRunnable);
        stopped = true;

        // Forces one more onDraw, which sees stopped and draws only the ring.
        invalidate();

        angle = 0;
    }

    /**
     * start sweep
     */
    public final void startScan() {
        stopped = false;
        // Posts the first tick, dropping one still pending; later ticks reschedule themselves.
        handler.removeCallbacks(rotateRunnable);
        handler.post(rotateRunnable);

        angle = 0;
    }
}
