// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, not served): what listeners may ask of the layout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Ends the refresh after the given delay (ms). */
    RefreshLayout finishRefresh(int delayed);

    /** Ends the load-more after the given delay (ms). */
    RefreshLayout finishLoadmore(int delayed);

    boolean isRefreshing();

    boolean isLoading();
}
