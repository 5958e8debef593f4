/*
 * Finds GoodsDetailActivity's share button, tab indicator, pager and home view by id and stores
 * them in its fields. Clicks on share and on the back button both go to target.onClick through
 * debouncing listeners, so onClick has to branch on the clicked view's id. unbind clears the
 * fields, detaches both listeners, and throws IllegalStateException if it is called a second time.
 */
package com.ixdavio.activity.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;
import com.ixdavio.customviews.views.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds GoodsDetailActivity's views and click handlers; written by hand
 * in the shape of ButterKnife 8.8.1's generated code.
 */
public class GoodsDetailActivity_ViewBinding implements Unbinder {
  private GoodsDetailActivity target;

  private View leftView;
  private View shareView;

  @UiThread
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
    this.target = target;

    View view;
    // A single view serves as both the shareRelative field and a click source, so it is looked up
    // once and used for both.
    view = Utils.findRequiredView(source, R.id.goodDetail_shareId, "field 'shareRelative' and method 'onClick'");
    target.shareRelative = view;
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.goodDetail_tabLayoutId, "field 'tabLayout'", MagicIndicator.class);
    // Throws if the view with this id is not a NoScrollViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.goodDetail_viewpagerId, "field 'viewPager'", NoScrollViewPager.class);
    // Taken as a plain View with no type check.
    target.homeView = Utils.findRequiredView(source, R.id.goodDetail_homeID, "field 'homeView'");
    view = Utils.findRequiredView(source, R.id.goodDetail_leftId, "method 'onClick'");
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
    GoodsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind stops at the guard.
    this.target = null;

    target.shareRelative = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.homeView = null;

    leftView.setOnClickListener(null);
    leftView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
