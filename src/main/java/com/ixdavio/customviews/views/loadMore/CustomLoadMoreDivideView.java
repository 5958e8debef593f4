/*
 * Reuses the parent's loading, failure and end view ids, swapping only the inflated layout.
 */
package com.ixdavio.customviews.views.loadMore;

import com.ixdavio.R;

/**
 * 加载更多，上方带一条分隔线（用在没有分隔线的列表下面）
 */
public class CustomLoadMoreDivideView extends CustomLoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more_divide;
    }
}
