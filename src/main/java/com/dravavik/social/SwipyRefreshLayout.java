/*
 * SwipeRefreshLayout that offers its own listener type taking a SwipyRefreshLayoutDirection, and
 * adapts the stock support-library listener to it when one is set.
 */
package com.dravavik.social;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull-to-refresh layout whose listener is told the direction of the pull (a pull from the top).
 */
public class SwipyRefreshLayout extends SwipeRefreshLayout {

    public interface OnRefreshListener {
        void onRefresh(SwipyRefreshLayoutDirection direction);
    }

    public SwipyRefreshLayout(Context context) {
        super(context);
    }

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The base widget only refreshes on a pull from the top, so TOP is passed every
                // time; a null listener is not caught here and fails only when a refresh fires.
                listener.onRefresh(SwipyRefreshLayoutDirection.TOP);
            }
        });
    }
}
