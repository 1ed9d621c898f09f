// Stand-in for the PayU UI kit (com.payu.payuui, not served): a row of tab titles for a ViewPager with a coloured
// strip under the selected one; tapping a title shows its page.
package com.payu.payuui.Widget.SwipeTab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SlidingTabLayout extends HorizontalScrollView {

    public interface TabColorizer {
        int getIndicatorColor(int position);
    }

    private final Strip strip;
    private boolean distributeEvenly;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        strip = new Strip(context);
        addView(strip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setCustomTabColorizer(TabColorizer colorizer) {
        strip.colorizer = colorizer;
        strip.invalidate();
    }

    public void setViewPager(final ViewPager pager) {
        strip.removeAllViews();
        if (pager == null) {
            return;
        }
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            // These are plain text tabs with 12dp padding; the library's default tabs are bold,
            // capitalised and padded 16dp.
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, pad, pad, pad);
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(index);
                }
            });
            if (distributeEvenly) {
                strip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            } else {
                strip.addView(tab);
            }
        }
        strip.selected = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The indicator jumps only when a page is selected; the library's indicator also
                // slides and blends colours while a page is dragged.
                strip.selected = position;
                strip.invalidate();
                View tab = strip.getChildAt(position);
                if (tab != null) {
                    smoothScrollTo(tab.getLeft(), 0);
                }
            }
        });
    }

    private static class Strip extends LinearLayout {
        TabColorizer colorizer;
        int selected;
        private final Paint paint = new Paint();

        Strip(Context context) {
            super(context);
            setWillNotDraw(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tab = getChildAt(selected);
            if (tab == null) {
                return;
            }
            // With no colorizer the indicator is plain blue; the library's default is a lighter
            // blue.
            paint.setColor(colorizer != null ? colorizer.getIndicatorColor(selected) : Color.BLUE);
            int thickness = (int) (3 * getResources().getDisplayMetrics().density);
            canvas.drawRect(tab.getLeft(), getHeight() - thickness, tab.getRight(), getHeight(), paint);
        }
    }
}
