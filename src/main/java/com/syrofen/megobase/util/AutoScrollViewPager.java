/*
 * Auto-advancing ViewPager driven by one Runnable posted on a main-thread Handler. startAutoScroll
 * schedules it after the interval, and each run moves one page and reposts itself while running is
 * true. Past the last page it jumps to page 0 without animation if cycle or the cycle border mode
 * is set; otherwise it stays put but keeps ticking. A touch pauses and resumes the timer, and
 * detaching from the window stops it.
 */
package com.syrofen.megobase.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The banner pager of the home sections: once started it moves to the next page every interval;
 * with cycle on it goes back to the first page after the last. A touch can stop the scrolling.
 */
public class AutoScrollViewPager extends ViewPager {

    /** At the last page without cycle: do nothing, or go back to the first page. */
    public static final int SLIDE_BORDER_MODE_NONE = 0;
    public static final int SLIDE_BORDER_MODE_CYCLE = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval = 3000;
    private boolean cycle = true;
    private boolean stopScrollWhenTouch = true;
    private int slideBorderMode = SLIDE_BORDER_MODE_NONE;
    /**
     * Set only by startAutoScroll and cleared only by stopAutoScroll; the runnable reposts itself
     * only while it is true.
     */
    private boolean running;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            if (running) {
                handler.postDelayed(this, interval);
            }
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        // With no adapter or a single page nothing moves, but run still reposts, so the timer
        // keeps going.
        if (adapter == null || adapter.getCount() <= 1) {
            return;
        }
        int nextItem = getCurrentItem() + 1;
        if (nextItem >= adapter.getCount()) {
            // cycle defaults to true, so the border mode matters only after setCycle(false); with
            // 3 pages at item 2, nextItem 3 wraps to 0.
            if (cycle || slideBorderMode == SLIDE_BORDER_MODE_CYCLE) {
                setCurrentItem(0, false);
            }
        } else {
            setCurrentItem(nextItem, true);
        }
    }

    public void startAutoScroll() {
        // Removing any pending post first keeps at most one queued tick, so calling start twice
        // does not double the speed.
        stopAutoScroll();
        running = true;
        handler.postDelayed(next, interval);
    }

    public void stopAutoScroll() {
        running = false;
        handler.removeCallbacks(next);
    }

    /**
     * Milliseconds; it applies from the next posting, not to a tick already queued.
     */
    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Down removes the pending tick and up or cancel posts a fresh one, so a touch restarts
        // the full interval; running itself is unchanged.
        if (stopScrollWhenTouch && running) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                handler.removeCallbacks(next);
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                handler.postDelayed(next, interval);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }
}
