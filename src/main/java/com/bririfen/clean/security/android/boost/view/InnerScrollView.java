/*
 * A ScrollView meant to sit inside another ScrollView: once setParentScrollView has been called,
 * every touch that starts on it tells that parent to stop intercepting the gesture, and
 * ScrollView's own interception then runs as usual.
 */
package com.bririfen.clean.security.android.boost.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView nested in another one: a touch that starts on it keeps the outer ScrollView from
 * taking over, so the inner content can scroll.
 */
public class InnerScrollView extends ScrollView {
    private ScrollView parentScrollView;

    public InnerScrollView(Context context) {
        super(context);
    }

    public InnerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParentScrollView(ScrollView parentScrollView) {
        this.parentScrollView = parentScrollView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only the down event needs this, because a parent's disallow flag holds until the gesture
        // ends. With no parent set, the view behaves as a plain ScrollView.
        if (parentScrollView != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            parentScrollView.requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
