// Stand-in for Flipboard BottomSheet's BottomSheetLayout (modified copy, with the obfuscated members
// this code calls): a FrameLayout over the screen content that shows a sheet view at its bottom,
// first peeked (peek height visible), then dismisses it and calls the dismissed listeners in b.
// a(View, transformer) shows, a() expands, a(Runnable) dismisses, b() tells whether a sheet shows.
// A touch above the sheet dismisses it unless setIgnoreTouchEventAndBackKeyEvent(true).
package com.flipboard.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class BottomSheetLayout extends FrameLayout {

    /** onSheetDismissedListeners */
    public final Set<OnSheetDismissedListener> b = new CopyOnWriteArraySet<>();

    private View sheetView;
    private boolean expanded;
    private float peekSheetTranslation;
    private boolean ignoreTouchEventAndBackKeyEvent;

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** checkNotNull */
    public static void a(Object listener) {
        if (listener == null) {
            throw new NullPointerException();
        }
    }

    public void setPeekSheetTranslation(float peekSheetTranslation) {
        this.peekSheetTranslation = peekSheetTranslation;
    }

    public void setIgnoreTouchEventAndBackKeyEvent(boolean ignore) {
        ignoreTouchEventAndBackKeyEvent = ignore;
    }

    /** Replaces the dismissed listeners with this one (null removes them all). */
    public void setCallback(OnSheetDismissedListener callback) {
        b.clear();
        if (callback != null) {
            b.add(callback);
        }
    }

    /** showWithSheetView */
    public void a(View sheetView, Object viewTransformer) {
        if (this.sheetView != null) {
            removeView(this.sheetView);
        }
        this.sheetView = sheetView;
        expanded = false;
        addView(sheetView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** isSheetShowing */
    public boolean b() {
        return sheetView != null;
    }

    /** expandSheet */
    public void a() {
        expanded = true;
        requestLayout();
    }

    /** dismissSheet, then runs runAfter (may be null). */
    public void a(Runnable runAfter) {
        if (sheetView == null) {
            return;
        }
        removeView(sheetView);
        sheetView = null;
        for (OnSheetDismissedListener listener : b) {
            listener.a();
        }
        b.clear();
        if (runAfter != null) {
            runAfter.run();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (sheetView != null) {
            float hidden = expanded || peekSheetTranslation <= 0 ? 0
                    : Math.max(0, sheetView.getHeight() - peekSheetTranslation);
            sheetView.setTranslationY(hidden);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return isOutsideSheet(event) || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isOutsideSheet(event)) {
            if (event.getAction() == MotionEvent.ACTION_UP && !ignoreTouchEventAndBackKeyEvent) {
                a((Runnable) null);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    private boolean isOutsideSheet(MotionEvent event) {
        return sheetView != null && event.getY() < sheetView.getTop() + sheetView.getTranslationY();
    }
}
