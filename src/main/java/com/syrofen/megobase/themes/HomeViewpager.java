package com.syrofen.megobase.themes;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.syrofen.megobase.util.AutoScrollViewPager;

/**
 * Starts or stops the banner pagers shown in a home list.
 */
public class HomeViewpager {

    /** stop true stops every banner pager in the list's rows, false starts them. */
    public static void startStopPaging(RecyclerView list, boolean stop) {
        if (list != null) {
            apply(list, stop);
        }
    }

    private static void apply(View view, boolean stop) {
        if (view instanceof AutoScrollViewPager) {
            if (stop) {
                ((AutoScrollViewPager) view).stopAutoScroll();
            } else {
                ((AutoScrollViewPager) view).startAutoScroll();
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                apply(group.getChildAt(i), stop);
            }
        }
    }
}
