/*
 * Connects CouponFragment's view fields to the views in an inflated layout, and clears them again
 * on unbind. The constructor looks up each id in the source view and fails if a required view is
 * missing or has the wrong type. unbind nulls those same fields and drops the fragment reference.
 */
package com.ixdavio.fragment.mine;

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

public class CouponFragment_ViewBinding implements Unbinder {
  private CouponFragment target;

  @UiThread
  public CouponFragment_ViewBinding(CouponFragment target, View source) {
    this.target = target;

    // Each lookup passes the field's description, so a missing or mistyped view reports which
    // field failed.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.fragmentNormalList_recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.blackView = Utils.findRequiredView(source, R.id.fragmentNormalList_blackView, "field 'blackView'");
    target.blackTv = Utils.findRequiredViewAsType(source, R.id.fragmentNormalList_blackTv, "field 'blackTv'", TextView.class);
    target.blackImg = Utils.findRequiredViewAsType(source, R.id.fragmentNormalList_blackImg, "field 'blackImg'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.fragmentNormalList_refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponFragment target = this.target;
    // Because target is cleared below, a second unbind throws instead of quietly running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.blackView = null;
    target.blackTv = null;
    target.blackImg = null;
    target.refreshLayout = null;
  }
}
