/*
 * Connects the annotated view fields of ShopManagerBrandFragment to views in its inflated layout,
 * and later clears them. The constructor looks up each view by id inside source. unbind sets every
 * field and the stored target to null, so construction and unbind each happen once, in that order.
 */
package com.ixdavio.fragment.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdavio.R;

public class ShopManagerBrandFragment_ViewBinding implements Unbinder {
  private ShopManagerBrandFragment target;

  @UiThread
  public ShopManagerBrandFragment_ViewBinding(ShopManagerBrandFragment target, View source) {
    this.target = target;

    // findRequiredView fails with the quoted field name in its message if the id is missing from
    // source; the AsType variants also check the view's class.
    target.homeView = Utils.findRequiredView(source, R.id.shopManagerBrand_homeID, "field 'homeView'");
    target.blackView = Utils.findRequiredView(source, R.id.shopManagerBrand_blackId, "field 'blackView'");
    target.blackTv = Utils.findRequiredViewAsType(source, R.id.shopManagerBrand_blackTvId, "field 'blackTv'", TextView.class);
    target.blackImg = Utils.findRequiredViewAsType(source, R.id.shopManagerBrand_blackImg, "field 'blackImg'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.shopManagerBrand_recyclerviewId, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.shopManagerBrand_swipeRefreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopManagerBrandFragment target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeView = null;
    target.blackView = null;
    target.blackTv = null;
    target.blackImg = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
