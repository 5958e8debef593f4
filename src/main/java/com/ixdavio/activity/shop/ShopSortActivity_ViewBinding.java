/*
 * Wires ShopSortActivity to its layout. The constructor finds two text views and the title bar's
 * left button under a root view, and stores the two text views in the activity's fields. Clicks on
 * all three views go to the activity's one onClick(View). unbind() undoes both steps and may run
 * only once per binding.
 */
package com.ixdavio.activity.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

/**
 * Binds ShopSortActivity's views and click handlers; written by hand
 * in the shape of ButterKnife 8.8.1's generated code.
 */
public class ShopSortActivity_ViewBinding implements Unbinder {
  private ShopSortActivity target;

  /**
   * Views that only carry a click listener are kept here so unbind() can detach that listener
   * after the activity's own fields are cleared.
   */
  private View leftView;
  private View singleTvView;
  private View brandTvView;

  @UiThread
  public ShopSortActivity_ViewBinding(ShopSortActivity target) {
    // Uses the window's decor view as the root, so this must run after the content view is set, or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopSortActivity_ViewBinding(final ShopSortActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method only for the error that is thrown when
    // this id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.shopSort_singleTvId, "field 'singleTv' and method 'onClick'");
    target.singleTv = Utils.castView(view, R.id.shopSort_singleTvId, "field 'singleTv'", TextView.class);
    singleTvView = view;
    // All three views share the same handler, so onClick must tell them apart by view id. The
    // debouncing base drops a repeat click that lands before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shopSort_brandTvId, "field 'brandTv' and method 'onClick'");
    target.brandTv = Utils.castView(view, R.id.shopSort_brandTvId, "field 'brandTv'", TextView.class);
    brandTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.titleBar_leftId, "method 'onClick'");
    leftView = view;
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
    ShopSortActivity target = this.target;
    // The target is nulled before anything else, so a second unbind() stops at this check instead
    // of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.singleTv = null;
    target.brandTv = null;

    leftView.setOnClickListener(null);
    leftView = null;
    singleTvView.setOnClickListener(null);
    singleTvView = null;
    brandTvView.setOnClickListener(null);
    brandTvView = null;
  }
}
