/*
 * Extends ListView to estimate how far its content has scrolled, in pixels, and which way it last
 * moved. Item heights seen on screen are cached by adapter position. detectScroll adds or
 * subtracts those heights as the first visible position changes, then compares the result with the
 * previous offset to set scrollState. The platform scroll-listener slot holds an internal
 * ScrollForwardListener, while setOnScrollListener only stores the caller's listener. onTouchEvent
 * also offers move events to a parent view and, if the parent intercepts, stops handling the
 * gesture itself.
 */
package com.bririfen.clean.security.android.boost.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

public class ScrollDetectableListView extends ListView {

    /**
     * Last measured height for each adapter position that has been on screen; keys are adapter
     * positions, not child indexes.
     */
    private SparseIntArray itemHeights;
    private int lastFirstVisible;

    /**
     * Estimated pixel distance of the list top from its start; previousOffset is kept only to
     * decide the direction of movement.
     */
    private int currentOffset;
    private int previousOffset;

    private int scrollOffset;
    /**
     * Height of the item that was on top at the last check. It starts at -1, and detectScroll
     * clamps it to 0 once there is a top child.
     */
    private int firstItemHeight = -1;

    public static final class ScrollState {
        protected ScrollState() {
        }

        public static final int IDLE = 1;
        public static final int UP = 2;
        public static final int DOWN = 3;

        private static final int[] values = new int[]{
                IDLE,
                UP,
                DOWN
        };
    }

    /**
     * Starts as IDLE; only detectScroll changes it.
     */
    private int scrollState = ScrollState.IDLE;


    AbsListView.OnScrollListener scrollListener;

    public ScrollDetectableListView(Context context) {
        super(context);
        init();
    }

    public ScrollDetectableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScrollDetectableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        itemHeights = new SparseIntArray();
        // Registered through super because this class's setOnScrollListener override only stores
        // the listener and does not register it.
        super.setOnScrollListener(internalScrollListener);

    }

    private AbsListView.OnScrollListener internalScrollListener = new ScrollForwardListener(this);

    /**
     * Package-level entry point to the private detectScroll, taking the view as an argument.
     */
    static void detectScroll(ScrollDetectableListView listView) {
        listView.detectScroll();
    }

    private void detectScroll() {
        {
            //it is possible that the listView has no items
            if (getChildCount() > 0) {
                int firstVisiblePosition = getFirstVisiblePosition();

                //check if the position of an item has changed - if so, the height needs to be adjusted
                //since we know the current height, adjusting it will result in the correct position
                int childIndex = 0;
                // childIndex advances alongside the adapter position, since child 0 is the first
                // visible item.
                for (int i = getFirstVisiblePosition(); i <= getLastVisiblePosition(); i++) {

                    if (getChildAt(childIndex) != null
                            && (itemHeights.indexOfKey(i) < 0 || getChildAt(childIndex).getHeight() != itemHeights.get(i))) {
                        itemHeights.put(i, getChildAt(childIndex).getHeight());
                    }

                    childIndex += 1;
                }

                View topChild = getChildAt(0);
                if (topChild != null) {
                    // The list moved forward, so the old top item and any skipped items were
                    // scrolled past. Going from 2 to 5, with cached heights of 50 for positions 3
                    // and 4 and an old top of 80, scrollOffset grows by 50+50+80 = 180.
                    if (lastFirstVisible < firstVisiblePosition) {

                        int heightBuffer = 0;

                        if (firstVisiblePosition - lastFirstVisible != 1) {
                            for (int i = firstVisiblePosition - 1; i > lastFirstVisible; i--) {
                                if (itemHeights.indexOfKey(i) > 0) {
                                    heightBuffer += itemHeights.get(i);
                                }
                            }
                        }

                        scrollOffset += heightBuffer + firstItemHeight;
                        firstItemHeight = topChild.getHeight();
                    } else if (firstVisiblePosition < lastFirstVisible) {

                        // The list moved back, so the skipped items and the new top item's height
                        // are subtracted, since that item is above the offset point again.
                        int heightBuffer = 0;

                        if (lastFirstVisible - firstVisiblePosition != 1) {
                            for (int i = lastFirstVisible - 1; i > firstVisiblePosition; i--) {
                                if (itemHeights.indexOfKey(i) > 0) {
                                    heightBuffer += itemHeights.get(i);
                                }
                            }
                        }

                        scrollOffset -= heightBuffer + topChild.getHeight();
                        firstItemHeight = topChild.getHeight();
                    } else if (firstVisiblePosition == 0) {
                        // When position 0 is on top and the first position has not changed, the
                        // offset resets to 0, so estimate drift cannot build up at the top.
                        firstItemHeight = topChild.getHeight();
                        scrollOffset = 0;
                    }

                    if (firstItemHeight < 0) {
                        firstItemHeight = 0;
                    }

                    // Adds how far the top child sits above the padding: scrollOffset 100, child
                    // top -20 and padding 0 give 120.
                    currentOffset = scrollOffset - topChild.getTop() + getPaddingTop();
                    lastFirstVisible = firstVisiblePosition;

                    if (justTouched) {
                        justTouched = false;
                    }

                    // A growing offset means the content moved toward later items and is reported
                    // as UP. Equal offsets give IDLE, so a call without movement reports idle.
                    if (previousOffset < currentOffset) {
                        scrollState = ScrollState.UP;
                    } else if (currentOffset < previousOffset) {
                        scrollState = ScrollState.DOWN;
                    } else {
                        scrollState = ScrollState.IDLE;
                    }

                    previousOffset = currentOffset;
                }
            }
        }
    }

    /**
     * Minimum downward finger move per event before the parent is consulted; it is 0 unless set.
     */
    private int scrollThreshold;

    boolean touching;
    boolean justTouched;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is examined, and the return value is left to ListView, so interception
        // is unchanged here.
        final int action = event.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                justTouched = true;
                break;
        }

        return super.onInterceptTouchEvent(event);
    }

    private ViewGroup parentView;
    /**
     * Copy of the previous move event, used to get the Y change between moves.
     */
    private MotionEvent lastEvent;
    boolean interceptedByParent;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The gesture has ended, so all per-gesture state is cleared for the next one.
                this.interceptedByParent = false;
                this.touching = false;
                this.lastEvent = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.lastEvent == null) {
                    // The first move of a gesture compares against itself, so diffY is 0.
                    this.lastEvent = ev;
                }

                float diffY = ev.getY() - this.lastEvent.getY();
                // Stored as a copy because the event passed in may be recycled after dispatch.
                this.lastEvent = MotionEvent.obtainNoHistory(ev);

                // True when diffY is at least scrollThreshold. With the default of 0, any move
                // that is not upward qualifies: +5 px passes, -3 px does not.
                if (scrollThreshold - diffY <= 0) {
                    if (interceptedByParent) {
                        // Once the parent has taken the gesture, further moves are refused here.
                        return false;
                    }

                    final ViewGroup parentView = this.parentView == null ? (ViewGroup) getParent() : this.parentView;

                    float dX = 0, dY = 0;
                    // Walks up from this view to parentView, summing each view's left and top
                    // minus its own scroll. With parentView as the direct parent, only this view's
                    // offsets are added.
                    for (View view = this; view != null; view = (View) view.getParent()) {

                        if (view == parentView) {
                            break;
                        }

                        dX += (float) (view.getLeft() - view.getScrollX());
                        dY += (float) (view.getTop() - view.getScrollY());
                    }

                    final MotionEvent offsetEvent = MotionEvent.obtainNoHistory(ev);
                    offsetEvent.offsetLocation(dX, dY);

                    // The parent decides on a shifted copy, so ev stays in this view's coordinates
                    // for super.
                    if (parentView.onInterceptTouchEvent(offsetEvent)) {
                        this.interceptedByParent = true;

                        // The copy is relabeled as DOWN and handed, together with the parent, to a
                        // TouchDispatchRunnable posted to this view's queue, so it runs after this
                        // event has been handled.
                        offsetEvent.setAction(MotionEvent.ACTION_DOWN);
                        post(new TouchDispatchRunnable(this, parentView, offsetEvent));
                        return false;
                    }

                    return super.onTouchEvent(ev);
                }
                break;
        }

        return super.onTouchEvent(ev);
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        // Keeps the caller's listener without passing it to ListView, so internalScrollListener
        // stays the registered one.
        this.scrollListener = l;
    }

    /**
     * Get the current scroll state of the listView.
     *
     * @return The current scroll state of the listView
     */
    public int getScrollState() {
        return this.scrollState;
    }
}
