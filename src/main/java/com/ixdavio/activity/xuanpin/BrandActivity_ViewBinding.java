/*
 * Connects BrandActivity's annotated fields to views found by id. It also sends clicks on the two
 * title-bar views through a debouncing listener to the activity's onClick. The click views are
 * kept so that unbind can remove their listeners and clear the bound fields.
 */
package com.ixdavio.activity.xuanpin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

public class BrandActivity_ViewBinding implements Unbinder {
  private BrandActivity target;

  private View view8820;

  private View viewbc29;

  @UiThread
  public BrandActivity_ViewBinding(BrandActivity target) {
    // Without a source view, views are looked up across the activity's whole window through its
    // decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandActivity_ViewBinding(final BrandActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, naming the
    // quoted field or method in the message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.brand_swipeRefreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.brand_recyclerviewId, "field 'recyclerview'", RecyclerView.class);
    target.brandHome = Utils.findRequiredView(source, R.id.brand_home_ID, "field 'brandHome'");
    target.blackView = Utils.findRequiredView(source, R.id.brand_blackId, "field 'blackView'");
    view = Utils.findRequiredView(source, R.id.titleBar_leftId, "method 'onClick'");
    view8820 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.titleBar_rightImgRelativeId, "method 'onClick'");
    viewbc29 = view;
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
    BrandActivity target = this.target;
    // Calling unbind a second time throws instead of clearing again, because target is set to null
    // on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerview = null;
    target.brandHome = null;
    target.blackView = null;

    view8820.setOnClickListener(null);
    view8820 = null;
    viewbc29.setOnClickListener(null);
    viewbc29 = null;
  }
}
