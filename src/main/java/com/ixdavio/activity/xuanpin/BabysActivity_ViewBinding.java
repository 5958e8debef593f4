/*
 * Connects BabysActivity's layout to its four view fields and to the two title-bar views that call
 * its onClick. The constructor uses typed lookups for the list and refresh layout, and plain
 * lookups for the empty view and the popup anchor. The debounced listeners pass the tapped view
 * on, so onClick can tell the back button from the invite button by id. unbind nulls the fields
 * and removes both listeners, and works only once.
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

public class BabysActivity_ViewBinding implements Unbinder {
  private BabysActivity target;

  /**
   * The two click-only views are kept here so unbind can remove their listeners.
   */
  private View titleBarLeftView;

  private View titleBarRightView;

  @UiThread
  public BabysActivity_ViewBinding(BabysActivity target) {
    // Searches from the window's decor view, so the title-bar ids must be inside the activity's
    // own layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BabysActivity_ViewBinding(final BabysActivity target, View source) {
    this.target = target;

    target.blackView = Utils.findRequiredView(source, R.id.babys_blackView, "field 'blackView'");
    target.homeView = Utils.findRequiredView(source, R.id.babys_homeID, "field 'homeView'");
    // The list and refresh layout are type-checked during binding; a view of the wrong class
    // throws here instead of failing later in initView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.babys_recyclerviewId, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.babys_swipeRefreshlayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.titleBar_leftId, "method 'onClick'");
    titleBarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.titleBar_rightTvRelativeId, "method 'onClick'");
    titleBarRightView = view;
    // The right title-bar view triggers the invite request through the activity's onClick.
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
    BabysActivity target = this.target;
    // target is cleared on the first call, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blackView = null;
    target.homeView = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Removing the listeners drops the anonymous classes that still reference the activity.
    titleBarLeftView.setOnClickListener(null);
    titleBarLeftView = null;
    titleBarRightView.setOnClickListener(null);
    titleBarRightView = null;
  }
}
