/*
 * Connects a ShopPreviewActivity to its layout. The constructor fills recyclerView, refreshLayout
 * and blackView from the view tree and sends clicks on the title bar's left view to onClick.
 * unbind clears those fields and that listener, and throws if it is called a second time.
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

public class ShopPreviewActivity_ViewBinding implements Unbinder {
  private ShopPreviewActivity target;

  private View leftView;

  @UiThread
  public ShopPreviewActivity_ViewBinding(ShopPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopPreviewActivity_ViewBinding(final ShopPreviewActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.shopPreview_recyclerviewId, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.shopPreview_swipeRefreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // blackView is bound as a plain View, so no class check is made on it.
    target.blackView = Utils.findRequiredView(source, R.id.shopPreview_blackTv, "field 'blackView'");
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
    ShopPreviewActivity target = this.target;
    // Nulling target before clearing means any later unbind call fails fast instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.blackView = null;

    // Only the left view received a listener; the three fields have none to remove.
    leftView.setOnClickListener(null);
    leftView = null;
  }
}
