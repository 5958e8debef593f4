/*
 * Binds MyMaterialActivity's fields to the views of its inflated layout and sends clicks on the
 * title bar's left button to the activity's onClick. The constructors look up each required view
 * by id and throw, using the quoted field description, when a view is absent or has the wrong
 * type. unbind undoes this work: it nulls the fields, detaches the click listener and can succeed
 * only once per binding.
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

public class MyMaterialActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null here is how a second unbind is detected.
     */
    private MyMaterialActivity target;

    /**
     * Kept only so unbind can remove the click listener set on this view.
     */
    private View view2131756626;

    @UiThread
    public MyMaterialActivity_ViewBinding(MyMaterialActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyMaterialActivity_ViewBinding(final MyMaterialActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragmentNormalList_recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.blackView = Utils.findRequiredView(source, R.id.fragmentNormalList_blackView, "field 'blackView'");
        target.blackTv = Utils.findRequiredViewAsType(source, R.id.fragmentNormalList_blackTv, "field 'blackTv'", TextView.class);
        target.blackImg = Utils.findRequiredViewAsType(source, R.id.fragmentNormalList_blackImg, "field 'blackImg'", ImageView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.fragmentNormalList_refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.homeId = Utils.findRequiredView(source, R.id.fragmentNormalList_homeID, "field 'homeId'");
        view = Utils.findRequiredView(source, R.id.titleBar_leftId, "method 'onClick'");
        view2131756626 = view;
        // The debouncing listener ignores clicks that follow an already handled click too closely,
        // then forwards the rest to the activity.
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
        MyMaterialActivity target = this.target;
        // Because target is cleared first, any later call throws here instead of writing into a
        // released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.blackView = null;
        target.blackTv = null;
        target.blackImg = null;
        target.refreshLayout = null;
        target.homeId = null;

        view2131756626.setOnClickListener(null);
        view2131756626 = null;
    }
}
