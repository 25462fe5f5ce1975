/*
 * The wheel rebuilds its children after every change: rebuildItems removes all views and asks the
 * adapter for visibleItems / 2 items on each side of currentItem, with blank rows past the ends
 * unless the wheel is cyclic. Drag distance builds up in scrollingOffset. Each full item height
 * crossed becomes a moveBy, which changes currentItem and rebuilds the rows, and the remainder is
 * shown with scrollTo. The row height is read from the first child, so dragging moves nothing
 * until the rows have been laid out. With no adapter the wheel shows nothing and ignores touches.
 */
package com.bravavex.an408.common.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.bravavex.an408.common.view.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: the current item sits in the middle between two lines with visibleItems / 2
 * items above and below it. Dragging moves the items; on release the wheel stops on the item
 * nearest the middle and tells its scrolling listeners.
 */
public class WheelView extends LinearLayout {

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    /**
     * rebuildItems adds 2 * (visibleItems / 2) + 1 rows, so the count shown is always odd; a value
     * of 4 also shows 5 rows.
     */
    private int visibleItems = 5;
    private boolean isCyclic = false;

    private List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private boolean isScrolling;
    private float lastTouchY;
    /**
     * This is the drag in pixels not yet turned into item steps, positive when dragged down;
     * during a drag it stays below one item height.
     */
    private int scrollingOffset;

    private final Paint linePaint = new Paint();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        linePaint.setColor(0xFFDDDDDD);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        viewAdapter = adapter;
        int count = adapter.getItemsCount();
        if (currentItem >= count) {
            // A shorter adapter pulls the current item to its last index; for example, item 7 with
            // 5 items becomes 4, and an empty adapter gives 0.
            currentItem = Math.max(0, count - 1);
        }
        rebuildItems();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        rebuildItems();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuildItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * An index out of range wraps round on a cyclic wheel and is ignored otherwise.
     */
    public void setCurrentItem(int index) {
        // Returning here also keeps the modulo below from dividing by zero.
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        if (isCyclic) {
            // The double modulo also wraps negative indexes; for example, -1 with 12 items gives
            // ((-1 % 12) + 12) % 12 = 11.
            index = ((index % count) + count) % count;
        } else if (index < 0 || index >= count) {
            return;
        }
        currentItem = index;
        rebuildItems();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void rebuildItems() {
        // Views are never reused: every row is requested with a null convertView.
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        int half = visibleItems / 2;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            addView(getItemView(i));
        }
    }

    private View getItemView(int index) {
        int count = viewAdapter.getItemsCount();
        if (count > 0 && isCyclic) {
            index = ((index % count) + count) % count;
        }
        if (index < 0 || index >= count) {
            // Outside the range of a non-cyclic wheel a blank row is used, so the first and last
            // items can still sit in the middle.
            return viewAdapter.getEmptyItem(null, this);
        }
        return viewAdapter.getItem(index, null, this);
    }

    private int getItemHeight() {
        // This assumes every row has the first row's height; it is 0 before layout or with no
        // rows.
        return getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
    }

    /**
     * Moves the current item by one step; false at either end of a wheel that is not cyclic.
     */
    private boolean moveBy(int step) {
        // moveBy is only reached from onTouchEvent after the non-empty check, so count is never 0
        // in the modulo.
        int count = viewAdapter.getItemsCount();
        int next = currentItem + step;
        if (!isCyclic && (next < 0 || next >= count)) {
            return false;
        }
        // On a non-cyclic wheel next is already in range here, so the modulo leaves it unchanged.
        currentItem = ((next % count) + count) % count;
        rebuildItems();
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel does not consume the event, so the parent still gets it.
        if (!isEnabled() || viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return false;
        }
        int itemHeight = getItemHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                // This stops scrolling parents from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isScrolling) {
                    isScrolling = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                // Dragging down brings the items above into the middle.
                scrollingOffset += (int) (event.getY() - lastTouchY);
                lastTouchY = event.getY();
                // For example, with rows 40 high and an offset of +95, two steps of -1 leave 15,
                // and scrollTo(0, -15) shows the rows 15 px lower. At the end of a non-cyclic
                // wheel moveBy fails, and the offset is dropped so the wheel rests on the end
                // item.
                while (itemHeight > 0 && Math.abs(scrollingOffset) >= itemHeight) {
                    int step = scrollingOffset > 0 ? -1 : 1;
                    if (!moveBy(step)) {
                        scrollingOffset = 0;
                        break;
                    }
                    // After a step the rebuilt rows are already shifted by one item, so one item
                    // height is taken off the offset.
                    scrollingOffset += step * itemHeight;
                }
                // The offset is negated because a positive scrollY moves the content up, while a
                // positive offset means the finger moved down.
                scrollTo(0, -scrollingOffset);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release, more than half a row of leftover drag counts as one more step; for
                // example, 25 px with rows 40 high steps once and 15 px does not. Only a gesture
                // that had a MOVE notifies the listeners, so a plain tap does not.
                if (Math.abs(scrollingOffset) > itemHeight / 2) {
                    moveBy(scrollingOffset > 0 ? -1 : 1);
                }
                scrollingOffset = 0;
                scrollTo(0, 0);
                if (isScrolling) {
                    isScrolling = false;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                }
                break;
        }
        // Returning true keeps the whole gesture, so the MOVE and UP events arrive here.
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int itemHeight = getItemHeight();
        // The canvas is offset by the view's scroll, so adding getScrollY keeps the two lines
        // fixed on screen while the rows move. For example, with 5 visible rows 40 high, the lines
        // are at 80 and 120.
        int top = getScrollY() + (visibleItems / 2) * itemHeight;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
    }
}
