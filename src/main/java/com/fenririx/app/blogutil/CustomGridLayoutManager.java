package com.fenririx.app.blogutil;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical list layout that scrolls only when allowed (the list sits inside a scrolling row).
 */
public class CustomGridLayoutManager extends LinearLayoutManager {

    private boolean scrollEnabled = false;

    public CustomGridLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
