/*
 * Binds a list, a plain view and a pull-to-refresh container of the activity's layout to its
 * fields, and sends clicks on the back view and a right-hand title view to the activity's onClick.
 * The constructor sets everything up, and unbind clears it and throws on a second call. Missing or
 * mistyped views make construction throw IllegalStateException.
 */
package com.ixdavio.activity.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

/**
 * Binds SaleCountActivity's views and click handlers; written by hand
 * in the shape of ButterKnife 8.8.1's generated code.
 */
public class SaleCountActivity_ViewBinding implements Unbinder {
  private SaleCountActivity target;

  /**
   * References kept only for unbind.
   */
  private View leftView;
  private View rightTvRelativeView;

  @UiThread
  public SaleCountActivity_ViewBinding(SaleCountActivity target) {
    // Binds against the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaleCountActivity_ViewBinding(final SaleCountActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.saleCount_recyclerview, "field 'recyclerView'", RecyclerView.class);
    // No type check is made, so blackView accepts any view carrying this id.
    target.blackView = Utils.findRequiredView(source, R.id.shareRecord_blackId, "field 'blackView'");
    // The SwipeRefreshLayout cast fails with IllegalStateException if the view has another type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.saleCount_swipeRefreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.titleBar_leftId, "method 'onClick'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both click sources forward to the same onClick, which receives the tapped view.
    view = Utils.findRequiredView(source, R.id.titleBar_rightTvRelativeId, "method 'onClick'");
    rightTvRelativeView = view;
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
    SaleCountActivity target = this.target;
    // Refuses a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.blackView = null;
    target.refreshLayout = null;

    // Removing listeners breaks each view's reference to the activity held by the captured target.
    leftView.setOnClickListener(null);
    leftView = null;
    rightTvRelativeView.setOnClickListener(null);
    rightTvRelativeView = null;
  }
}
