// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh.layout): the refresh layout's interface.
package com.scwang.smartrefresh.layout.api;

/**
 * What a refresh layout offers its listener.
 */
public interface RefreshLayout {

    /** Ends the refresh started by a pull or by autoRefresh. */
    RefreshLayout finishRefresh();

    /** Ends the load-more after the given delay in milliseconds. */
    RefreshLayout finishLoadMore(int delayed);
}
