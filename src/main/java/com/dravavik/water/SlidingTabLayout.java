/*
 * The tab row is a horizontal scroll view holding one TabStrip, whose child TextViews are made
 * from the page titles when setViewPager is called. The pager's adapter and setDistributeEvenly
 * must already be set by then, since the tabs are built once from the adapter's count and are not
 * rebuilt later. A page-change listener passes each scroll position and offset to the strip, which
 * moves its indicator, and on selection marks the chosen tab and scrolls it into view.
 */
package com.dravavik.water;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tab titles for a ViewPager, one per page, with a coloured strip under the selected one.
 * Tapping a title shows its page; paging moves the strip.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /** Gives the strip colour for a tab. */
    public interface TabColorizer {
        /**
         * Read on every draw for the selected position only, so while a swipe is in progress the
         * colour is the left-hand tab's and is not blended.
         */
        int getIndicatorColor(int position);
    }

    private final TabStrip tabStrip;
    private ViewPager viewPager;
    /**
     * Kept so that a later setViewPager can detach it from the old pager.
     */
    private ViewPager.OnPageChangeListener pageListener;
    private boolean distributeEvenly;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // Fill-viewport stretches the strip to the row's width when the tabs are narrower, which
        // lets weighted tabs share the full width.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        // Takes effect only for tabs built by a later setViewPager call.
        this.distributeEvenly = distributeEvenly;
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        // The strip reads the colorizer when it draws; invalidate repaints with it at once.
        tabStrip.colorizer = tabColorizer;
        tabStrip.invalidate();
    }

    public void setViewPager(ViewPager pager) {
        // Detaches from the old pager, so its scrolling no longer moves this strip.
        if (viewPager != null && pageListener != null) {
            viewPager.removeOnPageChangeListener(pageListener);
            pageListener = null;
        }
        // Old tabs are always removed; a null pager leaves an empty row.
        tabStrip.removeAllViews();
        viewPager = pager;
        if (pager == null) {
            return;
        }
        pageListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabStrip.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // Offset 0 puts the indicator exactly under the new tab, for example after a tap
                // jumps several pages.
                tabStrip.onPageScrolled(position, 0f);
                for (int i = 0; i < tabStrip.getChildCount(); i++) {
                    tabStrip.getChildAt(i).setSelected(i == position);
                }
                View selected = tabStrip.getChildAt(position);
                if (selected != null) {
                    // Scrolls the row so the tab's left edge is at the row's left edge, as far as
                    // the scroll range allows.
                    smoothScrollTo(selected.getLeft(), 0);
                }
            }
        };
        pager.addOnPageChangeListener(pageListener);
        PagerAdapter adapter = pager.getAdapter();
        // Without an adapter no tabs are made, and none are added when an adapter is set later.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tab.setTypeface(Typeface.DEFAULT_BOLD);
            // 16 dp in pixels, e.g. 32 px at density 2: 16 px above and below, and 32 px on each
            // side, or 8 px when tabs are distributed evenly.
            int pad = (int) (16 * getResources().getDisplayMetrics().density);
            int side = distributeEvenly ? pad / 4 : pad;
            tab.setPadding(side, pad / 2, side, pad / 2);
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            if (distributeEvenly) {
                // Zero width and weight 1 give every tab an equal share of the strip.
                tabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            } else {
                tabStrip.addView(tab);
            }
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            // The starting selected state matches the pager's current page.
            tab.setSelected(i == pager.getCurrentItem());
        }
        // Puts the indicator under the current page before any scrolling happens.
        tabStrip.onPageScrolled(pager.getCurrentItem(), 0f);
    }

    private static class TabStrip extends LinearLayout {
        TabColorizer colorizer;
        private int selectedPosition;
        private float selectionOffset;
        private final Paint paint = new Paint();
        private final int thickness;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default; without this the indicator is never drawn.
            setWillNotDraw(false);
            // The bar is 3 dp tall.
            thickness = (int) (3 * getResources().getDisplayMetrics().density);
        }

        void onPageScrolled(int position, float offset) {
            selectedPosition = position;
            selectionOffset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Guards against a stored position past the last tab, e.g. before the tabs exist.
            if (getChildCount() == 0 || selectedPosition >= getChildCount()) {
                return;
            }
            View selected = getChildAt(selectedPosition);
            int left = selected.getLeft();
            int right = selected.getRight();
            // Mid-swipe the bar slides toward the next tab: offset 0.25 from a tab at 0..100 to
            // one at 100..220 gives 25..130.
            if (selectionOffset > 0f && selectedPosition < getChildCount() - 1) {
                View next = getChildAt(selectedPosition + 1);
                left = (int) (selectionOffset * next.getLeft() + (1f - selectionOffset) * left);
                right = (int) (selectionOffset * next.getRight() + (1f - selectionOffset) * right);
            }
            // Without a colorizer the bar uses one fixed colour.
            paint.setColor(colorizer != null ? colorizer.getIndicatorColor(selectedPosition) : Color.parseColor("#33B5E5"));
            // The bar sits along the strip's bottom edge, as wide as the tab or the blended span.
            canvas.drawRect(left, getHeight() - thickness, right, getHeight(), paint);
        }
    }
}
