package com.dravavik.bledemo.dravavik;

/**
 * Click callbacks for the action bar; an empty body means that button does nothing.
 */
public interface ActionBarClicks {
    void onBackClick();

    void onFilterClick();

    void onSearchClick();

    void onPremiumClick();

    void onBackHeadClick();

    void onCrossIconClick();
    /** The troubleshoot button; screens without one keep this empty body. */
    default void onTurbleshootClick() {
    }
}
