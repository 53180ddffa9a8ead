/*
 * Draws a white ring and a check mark in the largest centred square of the view. All sizes scale
 * from that square's side, so the drawing fits any view size.
 */
package com.bririfen.clean.security.android.boost.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ring with a check mark shown on the notification cleaner's done state.
 */
public class DrawHookView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DrawHookView(Context context) {
        this(context, null);
    }

    public DrawHookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        // The stroke is a twentieth of the side, and the radius is half the side minus that. For a
        // 100 px square, the stroke is 5 px and the radius 45 px, so the ring's outer edge reaches
        // 47.5 px, inside the 50 px half side.
        paint.setStrokeWidth(size / 20);
        canvas.drawCircle(left + size / 2, top + size / 2, size / 2 - size / 20, paint);
        // The two strokes share the point at 0.44 and 0.68 of the side, so with round caps they
        // join as one check mark.
        canvas.drawLine(left + size * 0.28f, top + size * 0.52f, left + size * 0.44f, top + size * 0.68f, paint);
        canvas.drawLine(left + size * 0.44f, top + size * 0.68f, left + size * 0.74f, top + size * 0.36f, paint);
    }
}
