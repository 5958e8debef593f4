/*
 * Connects the three ButterKnife-annotated fields of OrderDetailGoodsAdapter.ViewHolder to views
 * in an inflated goods row, and sets them back to null when unbind is called.
 */
package com.ixdavio.adapter.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdavio.R;

public class OrderDetailGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderDetailGoodsAdapter.ViewHolder target;

  @UiThread
  public OrderDetailGoodsAdapter$ViewHolder_ViewBinding(OrderDetailGoodsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the row layout, so each field is non-null
    // after construction.
    target.backBtn = Utils.findRequiredView(source, R.id.itemOrderDetail_backBtn, "field 'backBtn'");
    target.divide02Tv = Utils.findRequiredViewAsType(source, R.id.itemOrderGood_divide02Tv, "field 'divide02Tv'", TextView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.itemOrderDetail_backTv, "field 'backTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailGoodsAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.divide02Tv = null;
    target.backTv = null;
  }
}
