/*
 * Binds MyOrdersActivity's tab indicator and view pager, and routes clicks on the two title-bar
 * views to the activity's onClick. The constructor performs every lookup and throws
 * IllegalStateException if a view is missing or of another class. unbind nulls both activity
 * fields and both listeners, and rejects a repeated call.
 */
package com.ixdavio.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import net.lucode.hackware.magicindicator.MagicIndicator;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

/**
 * Binds MyOrdersActivity's views and click handlers; written by hand
 * in the shape of ButterKnife 8.8.1's generated code.
 */
public class MyOrdersActivity_ViewBinding implements Unbinder {
  private MyOrdersActivity target;

  private View leftView;
  private View rightImgRelativeView;

  @UiThread
  public MyOrdersActivity_ViewBinding(MyOrdersActivity target) {
    // Uses the decor view, so the activity's layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrdersActivity_ViewBinding(final MyOrdersActivity target, View source) {
    this.target = target;

    View view;
    // The cast targets MagicIndicator from the magicindicator library. The layout must place that
    // exact type, or a subclass, under this id or binding fails.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.myorders_tabLayoutId, "field 'tabLayout'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.myorders_viewpagerId, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.titleBar_leftId, "method 'onClick'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both listeners forward the tapped view to one onClick, which has to branch on it.
    view = Utils.findRequiredView(source, R.id.titleBar_rightImgRelativeId, "method 'onClick'");
    rightImgRelativeView = view;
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
    MyOrdersActivity target = this.target;
    // target is cleared on the first unbind, so a second one throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    leftView.setOnClickListener(null);
    leftView = null;
    rightImgRelativeView.setOnClickListener(null);
    rightImgRelativeView = null;
  }
}
