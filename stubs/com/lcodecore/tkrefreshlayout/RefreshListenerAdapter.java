// Stand-in for TwinklingRefreshLayout's listener (com.lcodecore.tkrefreshlayout), which the registry
// does not serve: override the calls you need.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    /** A pull down at the top was released; call finishRefreshing() when done. */
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    /** A push up at the end was released; call finishLoadmore() when done. */
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
