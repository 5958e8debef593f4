/*
 * Connects OrdersFragment's annotated fields and its onClick method to the views of an inflated
 * layout, and later undoes that. The constructor looks up each required view by id, checks its
 * type and assigns it, and wires the check view to forward clicks to target.onClick. unbind clears
 * all of these; calling it a second time throws.
 */
package com.ixdavio.fragment.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

public class OrdersFragment_ViewBinding implements Unbinder {
    private OrdersFragment target;

    /**
     * Kept so that unbind can remove the click listener it set.
     */
    private View checkRelativeView;

    @UiThread
    public OrdersFragment_ViewBinding(final OrdersFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has the wrong type, and the message
        // names the field.
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.fragmentNormalList_recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.blackView = Utils.findRequiredView(source, R.id.fragmentNormalList_blackView, "field 'blackView'");
        target.blackTv = Utils.findRequiredViewAsType(source, R.id.fragmentNormalList_blackTv, "field 'blackTv'", TextView.class);
        target.blackImg = Utils.findRequiredViewAsType(source, R.id.fragmentNormalList_blackImg, "field 'blackImg'", ImageView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.fragmentNormalList_refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.fragmentNormalList_checkRelative, "method 'onClick'");
        checkRelativeView = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrdersFragment target = this.target;
        // The target is cleared on the first call, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerview = null;
        target.blackView = null;
        target.blackTv = null;
        target.blackImg = null;
        target.refreshLayout = null;

        checkRelativeView.setOnClickListener(null);
        checkRelativeView = null;
    }
}
