/*
 * Connects VipGoodsActivity's layout to its view fields and its click handler. The constructor
 * finds each required view under a root view and assigns it to the activity. It then attaches
 * debounced listeners that send taps on the title-bar left view and the bottom bar to the
 * activity's onClick. unbind undoes all of this and works only once per binding object.
 */
package com.ixdavio.activity.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

public class VipGoodsActivity_ViewBinding implements Unbinder {
  private VipGoodsActivity target;

  /**
   * Held only so unbind can later remove the click listener from this view.
   */
  private View titleBarLeftView;

  private View vipShareBottomView;

  @UiThread
  public VipGoodsActivity_ViewBinding(VipGoodsActivity target) {
    // Searches from the window's decor view, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipGoodsActivity_ViewBinding(final VipGoodsActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws instead of leaving the field null; the
    // quoted text names the field in that error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.zuanshiSelect_recyclerviewId, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.vipGoods_swipeRefreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.homeView = Utils.findRequiredView(source, R.id.vipGoods_homeID, "field 'homeView'");
    target.bottomPriceTv = Utils.findRequiredViewAsType(source, R.id.vipShare_bottomPriceTv, "field 'bottomPriceTv'", TextView.class);
    target.bottomLimitPriceTv = Utils.findRequiredViewAsType(source, R.id.vipShare_bottomLimitPriceTv, "field 'bottomLimitPriceTv'", TextView.class);
    target.blackView = Utils.findRequiredView(source, R.id.vipGoods_blackId, "field 'blackView'");
    target.differView = Utils.findRequiredView(source, R.id.vipShare_differLinear, "field 'differView'");
    // One local is reused for each click target, and its value is copied into a field before the
    // next lookup.
    View view;
    view = Utils.findRequiredView(source, R.id.titleBar_leftId, "method 'onClick'");
    titleBarLeftView = view;
    // The debouncing listener forwards the view that was tapped, so the activity's single onClick
    // can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vipShare_bottomId, "method 'onClick'");
    vipShareBottomView = view;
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
    VipGoodsActivity target = this.target;
    // target is cleared on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are released so that the binding holds no reference to the
    // activity afterwards.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.homeView = null;
    target.bottomPriceTv = null;
    target.bottomLimitPriceTv = null;
    target.blackView = null;
    target.differView = null;

    // Removing the listeners drops the anonymous classes that still reference the activity.
    titleBarLeftView.setOnClickListener(null);
    titleBarLeftView = null;
    vipShareBottomView.setOnClickListener(null);
    vipShareBottomView = null;
  }
}
