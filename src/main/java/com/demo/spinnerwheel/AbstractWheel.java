/*
 * Draws a vertical picker entirely in onDraw. Each visible row is built by the adapter, measured
 * to the view's width and painted at an offset from the middle row, with two grey lines framing
 * that row. onTouchEvent turns vertical drag distance into whole-item steps through setCurrentItem
 * and turns a tap into an item index from its row. The current index, the cyclic flag and the
 * visible-row count are shared by measuring, drawing and touch. Adapter data changes reach the
 * view through a registered DataSetObserver.
 */
package com.demo.spinnerwheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.demo.spinnerwheel.adapters.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * A vertical wheel: shows the adapter's items around the current one, which sits in the middle
 * between two lines. Dragging moves the current item one step per item height, a tap on an item
 * reports it to the clicking listeners. Changing, scrolling and clicking listeners are notified.
 */
public class AbstractWheel extends View {

    private static final int DEF_VISIBLE_ITEMS = 4;

    /**
     * Index into the adapter; setCurrentItem keeps it within 0..count-1 when it changes.
     */
    protected int mCurrentItemIdx = 0;
    protected int mVisibleItems = DEF_VISIBLE_ITEMS;
    protected boolean mAllItemsVisible = false;
    protected boolean mIsCyclic = false;
    protected WheelViewAdapter mViewAdapter;

    /**
     * Listeners are called in the order added; add does no duplicate check, so a listener added
     * twice is called twice.
     */
    private final List<OnWheelChangedListener> changingListeners = new LinkedList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<>();
    private final List<OnWheelClickedListener> clickingListeners = new LinkedList<>();

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Y of the previous touch event, so each move adds only its own delta.
     */
    private float touchStartY;
    /**
     * Drag distance not yet turned into whole item steps; its sign gives the direction.
     */
    private float dragRemainder;
    /**
     * True once a drag passed the start threshold; it decides on release between end-of-scroll and
     * tap.
     */
    private boolean scrolling;

    /**
     * A change in adapter data may change item sizes and texts, so the view is measured and drawn
     * again.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
            invalidate();
        }
    };

    public AbstractWheel(Context context) {
        super(context);
        init();
    }

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AbstractWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        linePaint.setColor(Color.GRAY);
        // One density-independent pixel, converted to pixels for this screen.
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        // Lets the view take touches as clickable and route a tap through performClick.
        setClickable(true);
    }

    //--------------------------------------------------------------------------
    // Adapter, state

    public WheelViewAdapter getViewAdapter() {
        return mViewAdapter;
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        // Detaches from the old adapter so its later changes no longer redraw this wheel.
        if (mViewAdapter != null) {
            mViewAdapter.unregisterDataSetObserver(dataObserver);
        }
        mViewAdapter = viewAdapter;
        if (mViewAdapter != null) {
            mViewAdapter.registerDataSetObserver(dataObserver);
        }
        requestLayout();
        invalidate();
    }

    private int itemsCount() {
        return mViewAdapter == null ? 0 : mViewAdapter.getItemsCount();
    }

    public int getCurrentItem() {
        return mCurrentItemIdx;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Sets the current item; a cyclic wheel wraps an index outside the items, a non-cyclic one
     * ignores it. Changing listeners hear of a real change.
     * @param animated the wheel moves at once either way
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        // Example for a cyclic wheel of 12 items: index -1 gives ((-1 % 12) + 12) % 12 = 11, and
        // index 13 gives 1.
        if (index < 0 || index >= count) {
            if (!mIsCyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        // Setting the index it already has notifies no one and does not redraw.
        if (index != mCurrentItemIdx) {
            int old = mCurrentItemIdx;
            mCurrentItemIdx = index;
            notifyChangingListeners(old, mCurrentItemIdx);
            invalidate();
        }
    }

    public boolean isCyclic() {
        return mIsCyclic;
    }

    public void setCyclic(boolean isCyclic) {
        mIsCyclic = isCyclic;
        invalidate();
    }

    public int getVisibleItems() {
        return mVisibleItems;
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        requestLayout();
    }

    /** Shows every item of the adapter at once instead of a window around the current one. */
    public void setAllItemsVisible(boolean allItemsVisible) {
        mAllItemsVisible = allItemsVisible;
        requestLayout();
        invalidate();
    }

    private int shownItems() {
        // With all items shown, at least one row is counted so heights never use zero rows.
        return mAllItemsVisible ? Math.max(1, itemsCount()) : mVisibleItems;
    }

    //--------------------------------------------------------------------------
    // Listeners

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    protected void notifyScrollingListenersAboutStart() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
    }

    protected void notifyScrollingListenersAboutEnd() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    public void removeClickingListener(OnWheelClickedListener listener) {
        clickingListeners.remove(listener);
    }

    protected void notifyClickListenersAboutClick(int item) {
        for (OnWheelClickedListener listener : clickingListeners) {
            listener.onItemClicked(this, item);
        }
    }

    //--------------------------------------------------------------------------
    // Items, measuring and drawing

    /** The view of the item at the given index, or an empty item outside a non-cyclic wheel. */
    private View itemView(int index) {
        int count = itemsCount();
        if (count == 0) {
            return null;
        }
        if (index < 0 || index >= count) {
            if (!mIsCyclic) {
                // Rows before the first or after the last item of a non-cyclic wheel are drawn as
                // the adapter's empty item.
                return mViewAdapter.getEmptyItem(null, null);
            }
            index = ((index % count) + count) % count;
        }
        return mViewAdapter.getItem(index, null, null);
    }

    private void measureItem(View view, int width) {
        // With no width yet, the item is measured at its natural width; otherwise it is forced to
        // the given width.
        int widthSpec = width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    /** Height of one item row. */
    protected int getItemHeight() {
        View view = itemView(mCurrentItemIdx);
        if (view == null) {
            // Reached only with no items; the view height is split evenly among the shown rows.
            return Math.max(1, getHeight() / Math.max(1, shownItems()));
        }
        measureItem(view, getWidth());
        // At least 1 pixel: the drag loop and the tap row division in onTouchEvent both rely on a
        // non-zero height.
        return Math.max(1, view.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every item is measured, so the wheel fits its widest and tallest item, not only those on
        // screen.
        int maxWidth = 0;
        int itemHeight = 0;
        int count = itemsCount();
        for (int i = 0; i < count; i++) {
            View view = itemView(i);
            if (view == null) {
                continue;
            }
            measureItem(view, 0);
            maxWidth = Math.max(maxWidth, view.getMeasuredWidth());
            itemHeight = Math.max(itemHeight, view.getMeasuredHeight());
        }
        float density = getResources().getDisplayMetrics().density;
        if (itemHeight == 0) {
            // With no items, each row is taken as 40 dp.
            itemHeight = (int) (40 * density);
        }
        int width = maxWidth + getPaddingLeft() + getPaddingRight() + (int) (20 * density);
        // Example: rows 30 px high, 4 visible rows and no padding give a height of 120 px.
        int height = itemHeight * shownItems() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (itemsCount() == 0) {
            return;
        }
        int itemHeight = getItemHeight();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Top of the middle row; example: a 200 px view with 40 px rows gives 80.
        float centerTop = (getHeight() - itemHeight) / 2f;
        int first;
        int last;
        if (mAllItemsVisible) {
            first = 0;
            last = itemsCount() - 1;
            // All rows are stacked from the top padding, and the current item's row takes the
            // place of the middle row.
            centerTop = getPaddingTop() + mCurrentItemIdx * itemHeight;
        } else {
            // Example: 4 visible rows give half = 3, so seven rows are drawn, from the current
            // index - 3 to the current index + 3.
            int half = shownItems() / 2 + 1;
            first = mCurrentItemIdx - half;
            last = mCurrentItemIdx + half;
        }
        for (int i = first; i <= last; i++) {
            View view = itemView(i);
            if (view == null) {
                continue;
            }
            measureItem(view, width);
            view.layout(0, 0, width, view.getMeasuredHeight());
            // Rows above the current item get negative offsets and rows below positive ones.
            float top = centerTop + (i - mCurrentItemIdx) * itemHeight;
            // The translation is undone after each row so the next row's offset starts from the
            // view's origin.
            canvas.save();
            canvas.translate(getPaddingLeft(), top);
            view.draw(canvas);
            canvas.restore();
        }
        // The two lines frame the current item's row.
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, linePaint);
    }

    //--------------------------------------------------------------------------
    // Touch

    /** Moves the current item by the given number of items, wrapping on a cyclic wheel. */
    private void scroll(int itemsToScroll) {
        // A non-cyclic wheel that would pass its first or last item stays where it is, since
        // setCurrentItem ignores the index.
        setCurrentItem(mCurrentItemIdx + itemsToScroll, true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets a disabled or empty wheel leave the gesture to other views.
        if (!isEnabled() || itemsCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = event.getY();
                dragRemainder = 0f;
                scrolling = false;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking the vertical drag away from the wheel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = event.getY() - touchStartY;
                touchStartY = event.getY();
                dragRemainder += dy;
                int itemHeight = getItemHeight();
                // Scrolling starts after a quarter row; with 40 px rows, a 10 px drag reports the
                // start.
                if (!scrolling && Math.abs(dragRemainder) >= itemHeight / 4f) {
                    scrolling = true;
                    notifyScrollingListenersAboutStart();
                }
                // dragging up brings the following items to the middle
                while (Math.abs(dragRemainder) >= itemHeight) {
                    // Example with 40 px rows: a remainder of -90 runs two steps of +1 and leaves
                    // -10, so the current item moves forward by 2.
                    int step = dragRemainder < 0 ? 1 : -1;
                    dragRemainder += step * itemHeight;
                    scroll(step);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A gesture that scrolled ends the scroll and is never taken as a tap.
                if (scrolling) {
                    scrolling = false;
                    notifyScrollingListenersAboutEnd();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    int itemHeight = getItemHeight();
                    float centerTop = mAllItemsVisible
                            ? getPaddingTop() + mCurrentItemIdx * itemHeight
                            : (getHeight() - itemHeight) / 2f;
                    // floor keeps rows above the middle negative; example: centerTop 80 and 40 px
                    // rows give row 1 for y = 130 and row -1 for y = 70.
                    int offset = (int) Math.floor((event.getY() - centerTop) / itemHeight);
                    int item = mCurrentItemIdx + offset;
                    int count = itemsCount();
                    if (mIsCyclic) {
                        item = ((item % count) + count) % count;
                    }
                    // On a non-cyclic wheel, a tap on an empty row above the first or below the
                    // last item reports no item, but performClick still runs.
                    if (item >= 0 && item < count) {
                        notifyClickListenersAboutClick(item);
                    }
                    // Runs the view's click handling, including any OnClickListener and
                    // accessibility click events.
                    performClick();
                }
                return true;
            default:
                // Events of other kinds, such as extra pointers, go to the default View handling.
                return super.onTouchEvent(event);
        }
    }
}
