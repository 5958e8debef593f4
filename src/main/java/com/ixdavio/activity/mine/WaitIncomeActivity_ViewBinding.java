/*
 * Connects WaitIncomeActivity's five list-screen fields to views in its layout and sends clicks on
 * the title bar's left button to the activity's onClick. Views are found by id under the given
 * root, and a missing or wrongly typed view throws with the quoted field description. unbind nulls
 * those fields, removes the listener and marks the binding as used, so it can succeed only once.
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

public class WaitIncomeActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; the null check in unbind depends on this.
     */
    private WaitIncomeActivity target;

    private View view2131756626;

    @UiThread
    public WaitIncomeActivity_ViewBinding(WaitIncomeActivity target) {
        // Searching from the decor view finds views anywhere in the window, so setContentView must
        // already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WaitIncomeActivity_ViewBinding(final WaitIncomeActivity target, View source) {
        this.target = target;

        View view;
        // These ids carry the fragmentNormalList prefix of the layout the activity sets in
        // onCreate.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragmentNormalList_recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.blackView = Utils.findRequiredView(source, R.id.fragmentNormalList_blackView, "field 'blackView'");
        target.blackTv = Utils.findRequiredViewAsType(source, R.id.fragmentNormalList_blackTv, "field 'blackTv'", TextView.class);
        target.blackImg = Utils.findRequiredViewAsType(source, R.id.fragmentNormalList_blackImg, "field 'blackImg'", ImageView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.fragmentNormalList_refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.titleBar_leftId, "method 'onClick'");
        view2131756626 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view on so the activity can switch on its id.
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WaitIncomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.blackView = null;
        target.blackTv = null;
        target.blackImg = null;
        target.refreshLayout = null;

        // The listener is removed before the reference is dropped, so the view no longer calls
        // into the released activity.
        view2131756626.setOnClickListener(null);
        view2131756626 = null;
    }
}
