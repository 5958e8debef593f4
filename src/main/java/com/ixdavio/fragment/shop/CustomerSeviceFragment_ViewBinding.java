/*
 * Fills the fragment's three view fields from the inflated layout in the constructor and sets them
 * back to null in unbind, keeping a reference to the fragment only between these two calls.
 */
package com.ixdavio.fragment.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdavio.R;

public class CustomerSeviceFragment_ViewBinding implements Unbinder {
    private CustomerSeviceFragment target;

    @UiThread
    public CustomerSeviceFragment_ViewBinding(CustomerSeviceFragment target, View source) {
        this.target = target;

        // Each lookup requires a view of the given type under that id; the quoted field name goes
        // into the error raised when it is absent.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragmentNormalList_recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.blackLinear = Utils.findRequiredViewAsType(source, R.id.fragmentNormalList_blackView, "field 'blackLinear'", LinearLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.fragmentNormalList_refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomerSeviceFragment target = this.target;
        // Clearing target first makes a second unbind call throw instead of silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.blackLinear = null;
        target.refreshLayout = null;
    }
}
