/*
 * Stand-in for TwinklingRefreshLayout's RefreshListenerAdapter (com.lcodecore:twinklingrefreshlayout,
 * jcenter only): the callbacks of a TwinklingRefreshLayout, each doing nothing until overridden.
 */
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    /** The content is being pulled down; fraction is the pull over the header height (1 = enough to refresh). */
    public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {
    }

    /** A pull far enough was released: refresh, then call finishRefreshing. */
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    /** The end of the content was reached: load more, then call finishLoadmore. */
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
