package com.com.android.eventpackage;

/**
 * Event telling the floating window whether to show.
 */
public class FloatingWindowShow {

    private final boolean show;

    public FloatingWindowShow(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
