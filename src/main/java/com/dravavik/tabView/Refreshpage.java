package com.dravavik.tabView;

/**
 * A tab page that the host can ask to reload everything it shows.
 */
public interface Refreshpage {
    void refreshpage();
}
