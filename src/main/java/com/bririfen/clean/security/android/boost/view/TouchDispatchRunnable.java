/*
 * Delivers a stored MotionEvent to a view group when run, so a touch can be dispatched later than
 * it was captured.
 */
package com.bririfen.clean.security.android.boost.view;

import android.view.MotionEvent;
import android.view.ViewGroup;

final class TouchDispatchRunnable implements Runnable {
    final ScrollDetectableListView listView;
    final ViewGroup group;
    final MotionEvent event;

    TouchDispatchRunnable(ScrollDetectableListView view, ViewGroup group, MotionEvent event) {
        listView = view;
        this.group = group;
        this.event = event;
    }

    public final void run() {
        // The event is dispatched as held, so it must not be recycled before run() executes.
        group.dispatchTouchEvent(event);
    }
}
