/*
 * Connects the annotated view fields of ShopManagerSingleFragment to views in the shared brand
 * layout, and later clears them; unlike the brand binding, it has no image field.
 */
package com.ixdavio.fragment.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdavio.R;

public class ShopManagerSingleFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind, which uses it as the sign that the bindings are still live.
   */
  private ShopManagerSingleFragment target;

  @UiThread
  public ShopManagerSingleFragment_ViewBinding(ShopManagerSingleFragment target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, if the id is absent from source.
    target.homeView = Utils.findRequiredView(source, R.id.shopManagerBrand_homeID, "field 'homeView'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.shopManagerBrand_recyclerviewId, "field 'recyclerView'", RecyclerView.class);
    target.blackTv = Utils.findRequiredViewAsType(source, R.id.shopManagerBrand_blackTvId, "field 'blackTv'", TextView.class);
    target.blackView = Utils.findRequiredView(source, R.id.shopManagerBrand_blackId, "field 'blackView'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.shopManagerBrand_swipeRefreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopManagerSingleFragment target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeView = null;
    target.recyclerView = null;
    target.blackTv = null;
    target.blackView = null;
    target.refreshLayout = null;
  }
}
