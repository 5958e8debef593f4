/*
 * Tells the adapter library's LoadMoreView which layout to inflate for the list footer and which
 * view ids inside it show the loading, failed and no-more states.
 */
package com.ixdavio.customviews.views.loadMore;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.ixdavio.R;

/**
 * 列表底部的加载更多：加载中 / 加载失败 / 没有更多了
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.loadMore_loadingView;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.loadMore_failView;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.loadMore_endView;
    }
}
