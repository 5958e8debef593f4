/*
 * Connects a ShopSortFragment's four view fields to views found by id under the given root view,
 * and clears them on unbind. The constructor fills the fields, and unbind sets them back to null;
 * it can run only once.
 */
package com.ixdavio.fragment.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdavio.R;
import com.ixdavio.customviews.views.list.SwipeRecyclerView;

public class ShopSortFragment_ViewBinding implements Unbinder {
  private ShopSortFragment target;

  @UiThread
  public ShopSortFragment_ViewBinding(ShopSortFragment target, View source) {
    this.target = target;

    // ButterKnife's required lookups throw an exception naming the field when the id is missing or
    // the view has the wrong type, so binding never leaves a null or wrongly typed field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.shopSort_recyclerviewId, "field 'recyclerView'", SwipeRecyclerView.class);
    target.blackView = Utils.findRequiredView(source, R.id.shopSort_blackId, "field 'blackView'");
    target.blackTv = Utils.findRequiredViewAsType(source, R.id.shopSort_blackTvId, "field 'blackTv'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.shopSort_swipeRefreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopSortFragment target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.blackView = null;
    target.blackTv = null;
    target.refreshLayout = null;
  }
}
