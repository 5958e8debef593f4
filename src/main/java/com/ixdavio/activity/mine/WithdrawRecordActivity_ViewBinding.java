/*
 * Connects WithdrawRecordActivity's annotated fields and back-button handler to views in the
 * layout, and releases them again. The constructor looks up each view by id, casts it to the
 * field's type and stores it on the target. unbind clears those fields and detaches the click
 * listener, and it may run only once.
 */
package com.ixdavio.activity.mine;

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

public class WithdrawRecordActivity_ViewBinding implements Unbinder {
    private WithdrawRecordActivity target;

    private View view2131756626;

    @UiThread
    public WithdrawRecordActivity_ViewBinding(WithdrawRecordActivity target) {
        // Without an explicit source view, lookups search the window's whole decor view, so
        // setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WithdrawRecordActivity_ViewBinding(final WithdrawRecordActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragmentNormalList_recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.blackView = Utils.findRequiredView(source, R.id.fragmentNormalList_blackView, "field 'blackView'");
        target.blackTv = Utils.findRequiredViewAsType(source, R.id.fragmentNormalList_blackTv, "field 'blackTv'", TextView.class);
        target.blackImg = Utils.findRequiredViewAsType(source, R.id.fragmentNormalList_blackImg, "field 'blackImg'", ImageView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.fragmentNormalList_refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.titleBar_leftId, "method 'onClick'");
        view2131756626 = view;
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession before
        // forwarding to target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WithdrawRecordActivity target = this.target;
        // A second unbind call throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.blackView = null;
        target.blackTv = null;
        target.blackImg = null;
        target.refreshLayout = null;

        // Removing the listener stops the view from keeping a reference to the activity through
        // the anonymous listener.
        view2131756626.setOnClickListener(null);
        view2131756626 = null;
    }
}
