// Stand-in for SmartRefreshLayout 1.x's RefreshState: where a pull-to-refresh gesture stands.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing
}
