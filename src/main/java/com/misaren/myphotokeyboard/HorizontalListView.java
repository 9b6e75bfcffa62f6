/*
 * A sideways-scrolling adapter view that builds all of its children again on every layout pass.
 * Touch events go to a GestureDetector. A drag changes scrollOffset and requests a layout.
 * onLayout then clamps that offset and places the children side by side, starting at minus the
 * offset. A tap finds the child under the touch point and reports it through performItemClick. Any
 * change that the adapter reports also requests a layout, so the new data shows on the next pass.
 */
package com.misaren.myphotokeyboard;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list whose items stand side by side. A drag scrolls it sideways, and a tap on an item calls
 * the item-click listener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /** How far the items are scrolled to the left, in pixels. */
    private int scrollOffset;
    /**
     * Both callbacks only request a layout; because onLayout rebuilds every item from the adapter,
     * that is enough to show changed or invalidated data.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        public void onChanged() {
            requestLayout();
        }

        public void onInvalidated() {
            requestLayout();
        }
    };
    private final GestureDetector gestureDetector;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            // Returning true for the down event makes onTouchEvent return true, so the view keeps
            // receiving the rest of the gesture; with false, no scroll or tap would be reported.
            public boolean onDown(MotionEvent e) {
                return true;
            }

            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left, so the offset grows and the
                // items move left; e.g. a 30 px drag leftward adds 30. Clamping happens later, in
                // onLayout.
                HorizontalListView.this.scrollOffset += (int) distanceX;
                requestLayout();
                return true;
            }

            public boolean onSingleTapUp(MotionEvent e) {
                // Children are added in adapter order, so child index i is also adapter position
                // i; only the x coordinate is tested.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        return performItemClick(child, i, HorizontalListView.this.adapter.getItemId(i));
                    }
                }
                return false;
            }
        });
    }

    public ListAdapter getAdapter() {
        return this.adapter;
    }

    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered so its changes stop triggering layouts of this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(this.observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(this.observer);
        requestLayout();
    }

    /**
     * No selection is kept, so there is never a selected view and setSelection does nothing.
     */
    public View getSelectedView() {
        return null;
    }

    public void setSelection(int position) {
    }

    public boolean onTouchEvent(MotionEvent event) {
        return this.gestureDetector.onTouchEvent(event);
    }

    /** Builds every item afresh, each at its measured width and the list's height. */
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Old children are dropped and fresh views are requested with a null convertView, so no
        // view is reused between passes.
        removeAllViewsInLayout();
        if (this.adapter == null) {
            return;
        }
        int height = bottom - top;
        int totalWidth = 0;
        for (int i = 0; i < this.adapter.getCount(); i++) {
            View child = this.adapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                // An item without its own params gets its content's width and the list's full
                // height.
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            // addViewInLayout with true does not request another layout, which would otherwise
            // start a new pass from inside this one.
            addViewInLayout(child, -1, params, true);
            // Against an unspecified parent, a fixed pixel width in params is measured exactly,
            // while other widths are left unspecified; the height is always exactly the list's
            // height.
            child.measure(ViewGroup.getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, params.width),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            totalWidth += child.getMeasuredWidth();
        }
        // Keeps the offset between 0 and the overflow past the visible width; e.g. items 500 px
        // wide in a 300 px list allow at most 200, so 250 becomes 200. When the items are narrower
        // than the list, the bound is negative and max makes it 0.
        this.scrollOffset = Math.max(0, Math.min(this.scrollOffset, totalWidth - (right - left)));
        // Starting at minus the offset puts the scrolled-past part of the first items left of the
        // view's edge.
        int x = -this.scrollOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), height);
            x += child.getMeasuredWidth();
        }
    }
}
